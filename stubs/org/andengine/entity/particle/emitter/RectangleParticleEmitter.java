// Stand-in for AndEngine's RectangleParticleEmitter: keeps its centre and size.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter {
	/**
	 * Never read; AndEngine picks spawn points inside this rectangle.
	 */
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}
}
