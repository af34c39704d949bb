// Stand-in for AndEngine's ScreenCapture: nothing is drawn here, so every capture reports failure.
package org.andengine.entity.util;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	public void capture(int pWidth, int pHeight, String pFilePath, IScreenCaptureCallback pCallback) {
		pCallback.onScreenCaptureFailed(pFilePath, new UnsupportedOperationException("nothing is drawn"));
	}

	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
