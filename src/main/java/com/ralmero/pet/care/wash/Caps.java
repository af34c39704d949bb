/*
 * A tappable cap thumbnail in the dress-up bar scene. It registers itself as a touch area of
 * myCxt.barScene while attached, and lifting a finger on it calls addCaps with its number. Caps
 * numbered 3 and up get a lock overlay unless Prefs reports them unlocked.
 */
package com.ralmero.pet.care.wash;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Caps extends Sprite{

	Sprite myLock;
	int myName;
	PetDressupScene myCxt;
	
	public Caps(float pX, float pY, ITextureRegion pTextureRegion, int name, PetDressupScene cxt) {
		super(pX, pY, pTextureRegion, cxt.cxt.getVertexBufferObjectManager());
		myName = name;
		myCxt = cxt;
		setSize(cxt.getX(110), cxt.getY(110));
    	// Numbers 0 to 2 never get a lock.
    	if(myName >=3){    		
    		if(!Prefs.getCaps(myName)){    			
    			myLock = new Sprite(0, 0, cxt.get_sprite(128, 128, "lock.png"), myCxt.cxt.getVertexBufferObjectManager());
    			myLock.setSize(cxt.getX(50), cxt.getY(50));
    			myLock.setPosition(myCxt.getX(40), myCxt.getY(50));
    			attachChild(myLock);
    		}
    	}
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// Returns true for every action, so each touch stops here; only ACTION_UP adds the cap.
		if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_UP)
			myCxt.addCaps(myName);
		return true;
	}
	
	
	/**
	 * detachChildren removes every child, the lock included, and runs only while
	 * Prefs.getUnlockAllCaps() returns false.
	 */
	public void removeLock(){
    	if(!Prefs.getUnlockAllCaps())
    		detachChildren();
    }

	@Override
	public void onAttached() {
		myCxt.barScene.registerTouchArea(this);
		super.onAttached();
	}
	@Override
	public void onDetached() {
		myCxt.barScene.unregisterTouchArea(this);
		super.onDetached();
	}
	
	
}
