// Stand-in for AndEngine's MoveYModifier: moves the entity's y linearly from the first value to the second.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends SingleValueEntityModifier {
	public MoveYModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public MoveYModifier(float pDuration, float pFromValue, float pToValue, IEntityModifierListener pListener) {
		super(pDuration, pFromValue, pToValue, pListener);
	}

	@Override
	protected void onSetValue(Entity pEntity, float pValue) {
		pEntity.setY(pValue);
	}
}
