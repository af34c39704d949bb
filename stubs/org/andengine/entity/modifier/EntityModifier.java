// Stand-in for AndEngine's modifier base: started on its first update, finished once its duration has passed;
// the listener hears both. reset() rewinds it.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final IEntityModifierListener mListener;
	private boolean mStarted, mFinished;

	protected EntityModifier(IEntityModifierListener pListener) {
		mListener = pListener;
	}

	public float onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pItem);
		}
		float used = onManagedUpdate(pSecondsElapsed, pItem);
		if (mFinished) {
			onModifierFinished(pItem);
		}
		return used;
	}

	/** Advances by up to pSecondsElapsed, calls setFinished() at the end and returns the seconds used. */
	protected abstract float onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected void setFinished() {
		mFinished = true;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	protected void onModifierStarted(IEntity pItem) {
		if (mListener != null) {
			mListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(IEntity pItem) {
		if (mListener != null) {
			mListener.onModifierFinished(this, pItem);
		}
	}
}
