/*
 * A dress-up scene sprite that only records whether it is eatable; isPositionsLocked keeps its
 * default false here.
 */
package com.ralmero.pet.care.wash;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class AddedItemsDressup extends Sprite{
	public boolean isEatable, isPositionsLocked;
	
	
	public AddedItemsDressup(float pX, float pY, TextureRegion pTextureRegion, boolean eatable, PetDressupScene myCxt) {
		super(pX, pY, pTextureRegion, myCxt.cxt.getVertexBufferObjectManager());

		isEatable = eatable;
	}

}
