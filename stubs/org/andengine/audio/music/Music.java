// Stand-in for AndEngine's Music: nothing is heard; it keeps whether it is playing, paused and looping.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mPaused, mLooping;

	public void play() {
		mPlaying = true;
		mPaused = false;
	}

	public void pause() {
		if (mPlaying) {
			mPlaying = false;
			mPaused = true;
		}
	}

	public void resume() {
		if (mPaused) {
			play();
		}
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}
}
