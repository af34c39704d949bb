// Stand-in for AndEngine's EngineOptions: holds what the activity chose.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
	/**
	 * These four are kept but never read: unlike AndEngine's EngineOptions, this stub offers no
	 * getters for them.
	 */
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final FillResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();
	private WakeLockOptions mWakeLockOptions;

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
			FillResolutionPolicy pResolutionPolicy, Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public AudioOptions getAudioOptions() {
		return mAudioOptions;
	}

	public EngineOptions setWakeLockOptions(WakeLockOptions pWakeLockOptions) {
		mWakeLockOptions = pWakeLockOptions;
		return this;
	}
}
