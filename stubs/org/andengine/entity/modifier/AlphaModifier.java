// Stand-in for AndEngine's AlphaModifier: moves the entity's alpha linearly from the first value to the second.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class AlphaModifier extends SingleValueEntityModifier {
	public AlphaModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public AlphaModifier(float pDuration, float pFromValue, float pToValue, IEntityModifierListener pListener) {
		super(pDuration, pFromValue, pToValue, pListener);
	}

	@Override
	protected void onSetValue(Entity pEntity, float pValue) {
		pEntity.setAlpha(pValue);
	}
}
