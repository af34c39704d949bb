// Stand-in for AndEngine's Camera (no drawing): keeps its size and the entity it chases.
package org.andengine.engine.camera;

import org.andengine.entity.IEntity;

public class Camera {
	private final float mWidth, mHeight;
	private IEntity mChaseEntity;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setChaseEntity(IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}
}
