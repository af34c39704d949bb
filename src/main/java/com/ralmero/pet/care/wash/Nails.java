/*
 * A nail sprite that reacts the first time the scene's cutter rectangle overlaps it. It plays the
 * clipping sound, switches the animal to its joy expression, marks itself cut by setting tag 1,
 * and slides 80 px down over 1.2 seconds. When the slide ends, it hides itself, restores the
 * normal expression and pauses the sound.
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

public class Nails extends Sprite {
	
	PetBathScene bScene;
	
	MoveYModifier moveYModifier ;
	
	public Nails(float pX, float pY,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject,PetBathScene bscn) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		
		this.bScene=bscn;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Runs on the first frame the cutter overlaps a visible nail that is not yet cut, so one
		// slide is registered per nail.
		if (this.collidesWith(bScene.nailCutterRect)&& isVisible()&& getTag()==0) {
           
			
			if(Settings.SoundsEnable && !bScene.cxt.clippingnail.isPlaying())
			{
				bScene.cxt.clippingnail.play();
			}
			
			bScene.mAnimal.normalExpression.setVisible(false);
			bScene.mAnimal.smileExpression.setVisible(false);
			bScene.mAnimal.waitingExpression.setVisible(false);
			bScene.mAnimal.joyExpression.setVisible(true);
			
			// Setting tag 1 here stops later frames from re-entering the block and enables the
			// registration below.
			if(getTag()==0)
				setTag(1);
			
			
			Log.d("Nail", "CollideNail");
			 moveYModifier=new MoveYModifier(1.2f, getY(), getY()+80, new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
				}
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					
					bScene.mAnimal.normalExpression.setVisible(true);
					bScene.mAnimal.joyExpression.setVisible(false);
					// Once hidden, the nail can no longer pass the visibility check, even without
					// the tag.
					Nails.this.setVisible(false);
					
					if(Settings.SoundsEnable && bScene.cxt.clippingnail.isPlaying())
					{
						bScene.cxt.clippingnail.pause();
					}
				}});
			
			try{
	              if(getTag()==1)
	            	  this.registerEntityModifier(moveYModifier);
	              
	             
	          }catch(Exception e)
	          {

	          }
	       
	
	
		}
		
	  		
	}

}
