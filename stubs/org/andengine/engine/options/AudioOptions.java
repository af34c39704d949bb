// Stand-in for AndEngine's AudioOptions: holds whether music and sound are needed.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsMusic, mNeedsSound;

	public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

	public AudioOptions setNeedsSound(boolean pNeedsSound) {
		mNeedsSound = pNeedsSound;
		return this;
	}
}
