/*
 * A tappable dress thumbnail in the dress-up bar scene. While attached it is a touch area of
 * myCxt.barScene, and lifting a finger on it calls addDresses with its number. Dresses numbered 3
 * and up that Prefs does not report unlocked get a lock overlay placed near the left edge, and
 * locked is set for them.
 */
package com.ralmero.pet.care.wash;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Dresses extends Sprite{

	Sprite myLock;
	/**
	 * True only when the constructor attached a lock; removeLock leaves it unchanged.
	 */
	boolean locked;
	PetDressupScene myCxt;
	int myName;
	
	public Dresses(float pX, float pY, ITextureRegion pTextureRegion, int name, PetDressupScene contxt) {
		super(pX, pY, pTextureRegion, contxt.cxt.getVertexBufferObjectManager());
		myCxt = contxt;
		myName = name;
    	// Numbers 0 to 2 are never locked.
    	if(myName >=3){
    		if(!Prefs.getDresses(myName)){
    			locked = true;
    			myLock = new Sprite(0, 0, contxt.get_sprite(128, 128, "lock.png"), contxt.cxt.getVertexBufferObjectManager());
    			myLock.setSize(contxt.getX(40), contxt.getY(40));
    			myLock.setPosition(contxt.getX(0), contxt.getY(20));
    			attachChild(myLock);
    		}
    	}
	}
	
	
	/**
	 * Detaches every child, lock included, only while Prefs.getUnlockAllDresses() returns false.
	 */
	public void removeLock(){
		if(!Prefs.getUnlockAllDresses())
			detachChildren();
	
	}
	
	/**
	 * Touch registration follows attachment, so a detached dress no longer receives touches.
	 */
	@Override
	public void onAttached() {
			myCxt.barScene.registerTouchArea(this);
			Log.d("Touch", "registoring");
		super.onAttached();
	}
	@Override
	public void onDetached() {
			myCxt.barScene.unregisterTouchArea(this);
			Log.d("Touch", "Unregistoring");
		super.onDetached();
	}
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Returns true for every action, so touches are consumed; only ACTION_UP adds the dress.
		if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_UP)
			myCxt.addDresses(myName);
		return true;
	}
	
}
