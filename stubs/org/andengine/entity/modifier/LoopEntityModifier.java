// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier forever, or pLoopCount times.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoopsDone;

	public LoopEntityModifier(IEntityModifier pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		super(null);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	protected float onManagedUpdate(float pSecondsElapsed, IEntity pItem) {
		float used = 0;
		while (true) {
			float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoopsDone++;
			if (mLoopCount != LOOP_CONTINUOUS && mLoopsDone >= mLoopCount) {
				setFinished();
				break;
			}
			mModifier.reset();
			if (step <= 0) {
				break;
			}
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mLoopsDone = 0;
		mModifier.reset();
	}
}
