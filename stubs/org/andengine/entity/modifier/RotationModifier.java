// Stand-in for AndEngine's RotationModifier: moves the entity's rotation linearly from the first value to the second.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends SingleValueEntityModifier {
	public RotationModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public RotationModifier(float pDuration, float pFromValue, float pToValue, IEntityModifierListener pListener) {
		super(pDuration, pFromValue, pToValue, pListener);
	}

	@Override
	protected void onSetValue(Entity pEntity, float pValue) {
		pEntity.setRotation(pValue);
	}
}
