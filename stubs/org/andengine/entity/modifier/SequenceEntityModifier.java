// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers in turn, handing leftover time to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(null);
		// An empty list is accepted here and finishes on its first update, while AndEngine throws
		// IllegalArgumentException for it.
		mModifiers = pModifiers;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (mCurrentIndex < mModifiers.length) {
			IEntityModifier current = mModifiers[mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished()) {
				break;
			}
			mCurrentIndex++;
		}
		if (mCurrentIndex == mModifiers.length) {
			setFinished();
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrentIndex = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
