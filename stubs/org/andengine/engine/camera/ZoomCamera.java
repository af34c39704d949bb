// Stand-in for AndEngine's ZoomCamera (no drawing): keeps its zoom factor.
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {
	private float mZoomFactor = 1;

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(float pZoomFactor) {
		mZoomFactor = pZoomFactor;
	}
}
