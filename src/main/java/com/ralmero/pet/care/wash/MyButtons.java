/*
 * An animated button that registers itself as a touch area of the owning PetCareScene when
 * attached and unregisters when detached, so it takes touches only while attached.
 */
package com.ralmero.pet.care.wash;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MyButtons extends AnimatedSprite{

	PetCareScene Cxt;
	
	public MyButtons(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion, PetCareScene cxt) {
		super(pX, pY, pTiledTextureRegion, cxt.myCxt.getVertexBufferObjectManager());
		Cxt = cxt;
	}

	
	@Override
	public void onAttached() {
		Cxt.registerTouchArea(this);
		super.onAttached();
	}

	
	@Override
	public void onDetached() {
		Cxt.unregisterTouchArea(this);
		super.onDetached();
	}
	
}
