/*
 * A tappable glass for the dressup scene's bar. An index of 3 or more gets a lock overlay when
 * Prefs.getGlass reports it as not owned. While attached, the sprite is a touch area of
 * myCxt.barScene, and lifting a finger on it passes its index to myCxt.addGlasses.
 */
package com.ralmero.pet.care.wash;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Glass extends Sprite {

    PetDressupScene myCxt;
    int myName;
    boolean locked;

    Sprite myLock;

    public Glass(float pX, float pY, ITextureRegion pTextureRegion, int name, PetDressupScene cntxt) {
        super(pX, pY, pTextureRegion, cntxt.cxt.getVertexBufferObjectManager());
        myCxt = cntxt;
        myName = name;
        // Indices 0 to 2 never get a lock. The lock is sized and placed with the scene's getX/getY
        // scaling, relative to this sprite.
        if (myName >= 3) {
            if (!Prefs.getGlass(myName)) {
                locked = true;
                myLock = new Sprite(0, 0, myCxt.get_sprite(128, 128, "lock.png"), myCxt.cxt.getVertexBufferObjectManager());
                myLock.setSize(myCxt.getX(40), myCxt.getY(40));
                myLock.setPosition(myCxt.getX(20), myCxt.getY(30));
                this.attachChild(myLock);
            }
        }
    }

    public void removeLock() {
        if (!Prefs.getUnlockAllGlass()) {
            // This removes every attached child, the lock included, and only when
            // Prefs.getUnlockAllGlass() is false.
            this.detachChildren();
        }
    }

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
        // Every action is consumed, but only ACTION_UP selects the glass.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            myCxt.addGlasses(myName);
        }
        return true;
    }

}
