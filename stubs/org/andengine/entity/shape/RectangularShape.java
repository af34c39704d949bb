// Stand-in for AndEngine's RectangularShape (no drawing): a sized entity, scaled about its centre, that is a touch
// area and tests collisions as axis-aligned boxes in scene coordinates.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class RectangularShape extends Entity implements ITouchArea {
	private float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		setSize(pWidth, pHeight);
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * getScaleX();
	}

	public float getHeightScaled() {
		return mHeight * getScaleY();
	}

	/** left, top, right, bottom in scene coordinates */
	private float[] getSceneBox() {
		// Only two corners are mapped, so under rotation this box differs from AndEngine, whose
		// contains and collision checks use all four transformed vertices.
		float[] a = convertLocalToSceneCoordinates(0, 0);
		float[] b = convertLocalToSceneCoordinates(mWidth, mHeight);
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}

	public boolean contains(float pX, float pY) {
		float[] box = getSceneBox();
		return pX >= box[0] && pX <= box[2] && pY >= box[1] && pY <= box[3];
	}

	public boolean collidesWith(RectangularShape pOtherShape) {
		float[] a = getSceneBox();
		float[] b = pOtherShape.getSceneBox();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] box = getSceneBox();
		return new float[] { (pX - box[0]) / getScaleX(), (pY - box[1]) / getScaleY() };
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
