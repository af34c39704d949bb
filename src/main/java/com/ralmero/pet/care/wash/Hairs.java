/*
 * A hair sprite in the bath scene that falls away once the shared hairCutterRect touches it. The
 * first overlapping frame switches the pet to its joy face, tags the hair and starts a 1.2-second
 * slide 80 units down. When the slide ends, the hair is parked at (690, 1050) and hidden. A
 * counter on PetBathScene decides which finished fall may restore the normal face.
 */
package com.ralmero.pet.care.wash;

import android.util.Log;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class Hairs extends Sprite{

		MoveYModifier moveModifier;
		PetBathScene bScene;
		public int hairsCutCount;
	
	public Hairs(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject, PetBathScene bscn) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		
		bScene = bscn;
		
	}
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// This runs on the first frame the cutter overlaps a visible hair that is not yet cut, so
		// one fall is registered per hair.
		if (collidesWith(bScene.hairCutterRect)&&this.isVisible()&&this.getTag()==0) 
		{
			bScene.mAnimal.normalExpression.setVisible(false);
			bScene.mAnimal.smileExpression.setVisible(false);
			bScene.mAnimal.waitingExpression.setVisible(false);
			bScene.mAnimal.joyExpression.setVisible(true);

			// Tag 1 makes the check above fail on later frames, so only one modifier is built per
			// hair. The tag is never reset here.
			if(this.getTag()==0)
			{
				this.setTag(1);
			}
			Log.d("Nail", "Collidehairs is visible ");
			moveModifier = new MoveYModifier(1.2f, this.getY(), this.getY() + 80,
					new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
						bScene.cuttingHairsCount++;
						// The value saved here is this hair's position in the order of started
						// falls, compared again when the fall ends.
						hairsCutCount = bScene.cuttingHairsCount;
						
					}
					
					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						
						// only the most recently cut hair restores the normal expression
						if(hairsCutCount==bScene.cuttingHairsCount)
						{
						bScene.mAnimal.normalExpression.setVisible(true);
						bScene.mAnimal.joyExpression.setVisible(false);
						}
						
						Hairs.this.setPosition(690, 1050);
						Hairs.this.setVisible(false);
					}
				});
				
				try
				{	
					if(this.getTag()==1)
					{
						this.registerEntityModifier(moveModifier);
					}
				}
				catch(Exception e)
				{
					
				}
				
				
		}
		
	}
	
}
