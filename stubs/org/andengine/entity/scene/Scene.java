// Stand-in for AndEngine's Scene (no drawing): the root of what the engine shows. It dispatches touches to its bound
// area, its child scene and its registered touch areas, and updates its child scene.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private Scene mChildScene, mParentScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	private boolean mBackgroundEnabled = true;
	private boolean mBindingOnActionDown, mBindingOnActionMove, mFrontToBack;
	/**
	 * One binding is shared by every touch, whereas AndEngine binds touch areas per pointer ID.
	 */
	private ITouchArea mBoundTouchArea;

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	/**
	 * Only stored here; AndEngine draws the background only while this is enabled.
	 */
	public void setBackgroundEnabled(boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		mBindingOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		mBindingOnActionMove = pEnabled;
	}

	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public void setChildScene(Scene pChildScene) {
		setChildScene(pChildScene, false, false, false);
	}

	/**
	 * pModalDraw is ignored here, as nothing is drawn; in AndEngine a modal-draw child keeps its
	 * parent scene from drawing.
	 */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		if (mChildScene != null) {
			clearChildScene();
		}
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
		pChildScene.mParentScene = this;
		pChildScene.setParent(this);
		pChildScene.onAttached();
	}

	public void clearChildScene() {
		Scene child = mChildScene;
		if (child != null) {
			mChildScene = null;
			child.mParentScene = null;
			child.setParent(null);
			child.onDetached();
		}
	}

	/** Clears the child scene and leaves the parent scene. */
	public void back() {
		clearChildScene();
		if (mParentScene != null) {
			mParentScene.clearChildScene();
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Scene child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if (child != null) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int action = pSceneTouchEvent.getAction();
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		if (action == TouchEvent.ACTION_DOWN) {
			mBoundTouchArea = null;
		} else if (mBoundTouchArea != null) {
			ITouchArea bound = mBoundTouchArea;
			if (action != TouchEvent.ACTION_MOVE) {
				mBoundTouchArea = null;
			}
			if (dispatch(bound, pSceneTouchEvent, x, y)) {
				return true;
			}
		}
		Scene child = mChildScene;
		if (child != null) {
			if (child.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if (mChildSceneModalTouch) {
				return false;
			}
		}
		ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		int count = areas.size();
		for (int i = 0; i < count; i++) {
			ITouchArea area = areas.get(mFrontToBack ? count - 1 - i : i);
			if (area.contains(x, y) && dispatch(area, pSceneTouchEvent, x, y)) {
				if ((mBindingOnActionDown && action == TouchEvent.ACTION_DOWN)
						|| (mBindingOnActionMove && action == TouchEvent.ACTION_MOVE)) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return false;
	}

	private static boolean dispatch(ITouchArea pArea, TouchEvent pSceneTouchEvent, float pX, float pY) {
		float[] local = pArea.convertSceneToLocalCoordinates(pX, pY);
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
