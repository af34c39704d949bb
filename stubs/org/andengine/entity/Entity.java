// Stand-in for AndEngine's Entity (no drawing): a scene-graph node with position (top-left, y down), scale about its
// scale centre, alpha, visibility, tag, children, entity modifiers and update handlers.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private float mX, mY, mRotation, mScaleCenterX, mScaleCenterY;
	private float mScaleX = 1, mScaleY = 1, mAlpha = 1;
	private boolean mVisible = true;
	private int mTag;

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void attachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent");
		}
		mChildren.add(child);
		child.mParent = this;
		child.onAttached();
	}

	public boolean detachChild(IEntity pEntity) {
		Entity child = (Entity) pEntity;
		if (!mChildren.remove(child)) {
			return false;
		}
		child.mParent = null;
		child.onDetached();
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			detachChild(child);
		}
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public Entity getParent() {
		return mParent;
	}

	/** Used by Scene for a child scene, which hangs under its parent scene without being one of its children. */
	protected void setParent(Entity pParent) {
		mParent = pParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void onAttached() {
	}

	public void onDetached() {
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(float pX) {
		mX = pX;
	}

	public void setY(float pY) {
		mY = pY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int pTag) {
		mTag = pTag;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	/** Rotation is kept but not applied to coordinates: axis-aligned boxes are enough here. */
	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
	}

	/** A point in this entity's own space, carried through every parent's position and scale. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = pX, y = pY;
		for (Entity e = this; e != null; e = e.mParent) {
			x = e.mX + e.mScaleCenterX + (x - e.mScaleCenterX) * e.mScaleX;
			y = e.mY + e.mScaleCenterY + (y - e.mScaleCenterY) * e.mScaleY;
		}
		return new float[] { x, y };
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mModifiers.remove(pEntityModifier);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Modifiers (a finished one is dropped), then update handlers, then the children, visible or not. */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
			if (mModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mModifiers.remove(modifier);
				}
			}
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
