// Stand-in for AndEngine's Sound: nothing is heard; it keeps whether it was played and not stopped since.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
