/*
 * A sprite for an item placed in the care scene. When built as eatable it carries a hidden 60 by
 * 60 rectangle at its top-left corner, reachable as mouthRect.
 */
package com.ralmero.pet.care.wash;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class AddedItems extends Sprite{
	public boolean isEatable, isPositionsLocked;
	/**
	 * Stays null unless the item was built as eatable.
	 */
	public Rectangle mouthRect;
	
	public AddedItems(float pX, float pY, TextureRegion pTextureRegion, boolean eatable, PetCareScene myCxt) {
		super(pX, pY, pTextureRegion, myCxt.myCxt.getVertexBufferObjectManager());

		isEatable = eatable;
		if(isEatable)
		{
			mouthRect = new Rectangle(0, 0, 60,60,myCxt.myCxt.getVertexBufferObjectManager());
			attachChild(mouthRect);
			mouthRect.setVisible(false);
		}
		
	}

}
