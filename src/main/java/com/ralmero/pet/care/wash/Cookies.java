/*
 * A tappable cookie thumbnail in the care bar scene. While attached it is a touch area of
 * Cxt.barScene, and lifting a finger on it calls addCookies with its number. Cookies numbered 3
 * and up that Prefs does not report unlocked get a lock overlay, and locked is set for them.
 */
package com.ralmero.pet.care.wash;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Cookies extends Sprite{

	Sprite myLock;
	PetCareScene Cxt;
	int myName;
	/**
	 * True only when the constructor attached a lock; removeLock leaves it unchanged.
	 */
	boolean locked;
	
	public Cookies(float pX, float pY, ITextureRegion pTextureRegion, int name, PetCareScene contxt) {
		super(pX, pY, pTextureRegion, contxt.myCxt.getVertexBufferObjectManager());
		Cxt = contxt;
		myName = name;
    	// Numbers 0 to 2 are never locked.
    	if(myName >=3){
    		if(!Prefs.getCookies(myName)){
    			locked =true;
    			myLock = new Sprite(0, 0, contxt.get_sprite(128, 128, "lock.png"), contxt.myCxt.getVertexBufferObjectManager());
    			myLock.setSize(contxt.getX(40), contxt.getY(40));
    			myLock.setPosition(contxt.getX(20), contxt.getY(30));
    			attachChild(myLock);
    		}
    	}
	}
	
	/**
	 * Detaches every child, lock included, only while Prefs.getUnlockAllCookies() returns false.
	 */
	public void removeLock(){
    	if(!Prefs.getUnlockAllCookies())
    		detachChildren();
    }

	/**
	 * Touch registration follows attachment, so a detached cookie no longer receives touches.
	 */
	@Override
	public void onAttached() {
			Cxt.barScene.registerTouchArea(this);
			Log.d("Touch", "registoring");
		super.onAttached();
	}
	@Override
	public void onDetached() {
			Cxt.barScene.unregisterTouchArea(this);
			Log.d("Touch", "Unregistoring");
		super.onDetached();
	}
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Returns true for every action, so touches are consumed; only ACTION_UP adds the cookie.
		if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_UP)
			Cxt.addCookies(myName);
		return true;
	}
	
}
