// Stand-in for AndEngine's single-value modifiers: takes one value linearly from pFromValue to pToValue over the
// duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public abstract class SingleValueEntityModifier extends EntityModifier {
	private final float mDuration, mFromValue, mToValue;
	private float mSecondsElapsed;

	protected SingleValueEntityModifier(float pDuration, float pFromValue, float pToValue,
			IEntityModifierListener pListener) {
		super(pListener);
		mDuration = pDuration;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		float progress = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
		// Always linear here, while AndEngine's span modifiers can take an ease function instead.
		onSetValue((Entity) pItem, mFromValue + (mToValue - mFromValue) * progress);
		if (mSecondsElapsed >= mDuration) {
			setFinished();
		}
		return used;
	}

	protected abstract void onSetValue(Entity pEntity, float pValue);

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}
}
