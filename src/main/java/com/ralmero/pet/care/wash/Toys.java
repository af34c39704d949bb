/*
 * A toy button for the care scene's bar. It draws a lock child when the toy is not owned and takes
 * touches from the bar scene only while attached. On a finger lift it asks the care scene to add
 * the toy with its number.
 */
package com.ralmero.pet.care.wash;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A toy button on the care bar. From toy 3 up a toy gets a lock overlay unless Prefs.getToys
 * unlocks it, which it does for toys below 4.
 */
public class Toys extends Sprite{

	Sprite myLock;
	PetCareScene Cxt;
	int myName;
	boolean locked;
	
	public Toys(float pX, float pY, TextureRegion pTextureRegion, int name, PetCareScene contxt) {
		super(pX, pY, pTextureRegion, contxt.myCxt.getVertexBufferObjectManager());
		Cxt = contxt;
		myName = name;
    	// The lock is 40 by 40 at (20, 30), in the scene's scaled units through getX and getY.
    	if(myName >=3){
    		if(!Prefs.getToys(myName)){
    			locked =true;
    			myLock = new Sprite(0, 0, contxt.get_sprite(128, 128, "lock.png"), contxt.myCxt.getVertexBufferObjectManager());
    			myLock.setSize(contxt.getX(40), contxt.getY(40));
    			myLock.setPosition(contxt.getX(20), contxt.getY(30));
    			attachChild(myLock);
    		}
    	}
	}
	
	/**
	 * Detaches every child, the lock included, whenever Prefs.getUnlockAllToys returns false.
	 */
	public void removeLock(){
    	if(!Prefs.getUnlockAllToys())
    		detachChildren();
    }

	/**
	 * Registration follows attachment, so a toy that is off the bar takes no touches.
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

		// Only ACTION_UP adds the toy, but every action returns true, so the bar scene sees each
		// touch as handled.
		if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_UP)
			Cxt.addToys(myName);
		return true;
	}
	
}
