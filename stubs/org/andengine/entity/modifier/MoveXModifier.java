// Stand-in for AndEngine's MoveXModifier: moves the entity's x linearly from the first value to the second.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveXModifier extends SingleValueEntityModifier {
	public MoveXModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public MoveXModifier(float pDuration, float pFromValue, float pToValue, IEntityModifierListener pListener) {
		super(pDuration, pFromValue, pToValue, pListener);
	}

	@Override
	protected void onSetValue(Entity pEntity, float pValue) {
		pEntity.setX(pValue);
	}
}
