// Stand-in for AndEngine's SmoothCamera (no drawing): a zoom camera; the speed limits only matter for drawing.
package org.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY,
			float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}
}
