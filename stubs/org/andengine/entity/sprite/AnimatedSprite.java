// Stand-in for AndEngine's AnimatedSprite (no drawing): a sprite showing one tile of its tiled region, which it can
// play in order over time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUS = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private boolean mAnimationRunning, mAnimationStartedFired;
	private long mFrameDurationMillis;
	private int mInitialLoopCount, mRemainingLoopCount;
	private float mSecondsInLoop;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void animate(long pFrameDurationEach, boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 1, pAnimationListener);
	}

	/** Plays the tiles pLoopCount times. */
	public void animate(long pFrameDurationEach, int pLoopCount) {
		animate(pFrameDurationEach, pLoopCount, null);
	}

	private void animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
		mFrameDurationMillis = Math.max(1, pFrameDurationEach);
		mInitialLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mSecondsInLoop = 0;
		mCurrentTileIndex = 0;
		mAnimationStartedFired = false;
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	/** Stops on the current tile. */
	public void PauseAnimation() {
		mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		IAnimationListener listener = mAnimationListener;
		if (!mAnimationStartedFired) {
			mAnimationStartedFired = true;
			if (listener != null) {
				listener.onAnimationStarted(this, mInitialLoopCount);
			}
		}
		float loopSeconds = mFrameDurationMillis * mTileCount / 1000f;
		mSecondsInLoop += pSecondsElapsed;
		while (mAnimationRunning && mSecondsInLoop >= loopSeconds) {
			mSecondsInLoop -= loopSeconds;
			if (mRemainingLoopCount != LOOP_CONTINUOUS) {
				mRemainingLoopCount--;
			}
			if (listener != null) {
				listener.onAnimationLoopFinished(this, mRemainingLoopCount, mInitialLoopCount);
			}
			if (mRemainingLoopCount == 0) {
				mAnimationRunning = false;
				changeTile(mTileCount - 1, listener);
				if (listener != null) {
					listener.onAnimationFinished(this);
				}
				return;
			}
		}
		if (mAnimationRunning) {
			changeTile((int) (mSecondsInLoop * 1000 / mFrameDurationMillis), listener);
		}
	}

	private void changeTile(int pNewTileIndex, IAnimationListener pListener) {
		int oldTileIndex = mCurrentTileIndex;
		mCurrentTileIndex = Math.min(pNewTileIndex, mTileCount - 1);
		if (pListener != null && oldTileIndex != mCurrentTileIndex) {
			pListener.onAnimationFrameChanged(this, oldTileIndex, mCurrentTileIndex);
		}
	}

	public interface IAnimationListener {
		void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

		void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

		void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

		void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
