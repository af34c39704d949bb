// Stand-in for AndEngine's ScaleModifier: moves the entity's scale linearly from the first value to the second.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier extends SingleValueEntityModifier {
	public ScaleModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public ScaleModifier(float pDuration, float pFromValue, float pToValue, IEntityModifierListener pListener) {
		super(pDuration, pFromValue, pToValue, pListener);
	}

	@Override
	protected void onSetValue(Entity pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}
