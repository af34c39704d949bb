/*
 * Shows three activity tiles (bath, care, dress-up) over a background and lets the player pick one
 * and then confirm it. Each tile's touch handler first sets all three tiles back to frame 0, then
 * marks itself with frame 1, moves the shared tick sprite onto itself and, on the first pick only,
 * reveals a pulsing next button and makes it touchable. Tapping next checks which tile holds frame
 * 1 and posts the matching message id to the activity's handler. Every texture atlas created is
 * recorded in myTextures, so isAllTexuresLoaded can report when all of them are on hardware.
 */
package com.ralmero.pet.care.wash;

import java.util.ArrayList;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class PetGameSelectionScene extends Scene{
	 /**
	  * Every atlas built by get_sprite or get_animatd_sprite, in creation order;
	  * isAllTexuresLoaded scans this list.
	  */
	 ArrayList<BitmapTextureAtlas> myTextures; 
	 SelectionAndBathActivity myCxt; 
	 int myTexturesCount;
	 Sprite bg,tick;
	 AnimatedSprite next;
	 ArrayList<String> selectedScene;
	 AnimatedSprite petBath,petCare,petDressUp;
public PetGameSelectionScene(SelectionAndBathActivity cxt) {

	// Asset names given later resolve under gfx/, so "gameSelection/bg.png" is read from
	// gfx/gameSelection/bg.png; the base path is a static factory setting shared by every caller.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	myCxt = cxt;
	// The list must exist before loadRes runs, because every texture helper appends to it.
	myTextures = new ArrayList<BitmapTextureAtlas>();
	
	loadRes();

}

public void loadRes(){
	selectedScene = new ArrayList<String>();
	selectedScene.add("bath");
	selectedScene.add("care");
	selectedScene.add("doctor");
	selectedScene.add("dressup");
	bg = new Sprite(0,0, get_sprite(540,960, "gameSelection/bg.png"), myCxt.getVertexBufferObjectManager());
	
	// Each tile sheet is 368x191 split 2 by 1, which gives two 184x191 frames: frame 0 when not
	// chosen, frame 1 when chosen.
	petBath = new AnimatedSprite(292, 492, get_animatd_sprite(368,191,2,1,"gameSelection/petbath.png"), myCxt.getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, 
	             float pTouchAreaLocalY) {
			// A press only plays the click; the selection itself happens on release.
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				if(Settings.SoundsEnable)
					myCxt.ClickSound.play();
			}
	         if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	        	 // Setting all three tiles to frame 0 first keeps at most one tile on frame 1, and
	        	 // onNextClick depends on that.
	        	 changeCurrentTileIndex();
	        	if(!tick.isVisible()){
	        		tick.setVisible(true);
	        	}
	        	// tick and next are assigned later in loadRes, but this handler only runs on a
	        	// touch, and by then both exist.
	        	tick.setPosition(petBath.getX()+120, petBath.getY()+130);
	        	// The visibility check makes the modifier and the touch area register only once;
	        	// later picks only move the tick.
	        	if(!next.isVisible()){
	        	next.setVisible(true);
	        	 // Two 0.8 s scale steps, from 0.8 to 1.0 and back, looped without end, so next
	        	 // pulses.
	        	 next.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                         new ScaleModifier(0.8f, 0.8f, 1.0f),
                         new ScaleModifier(0.8f, 1.0f, 0.8f))));
	        	 registerTouchArea(next);
	        	}
	        	this.setCurrentTileIndex(1);
	         }
	         // Returning true consumes every action on this tile, including moves.
	         return true;
	     }
	};
	petCare = new AnimatedSprite(288, 175, get_animatd_sprite(368,191,2,1,"gameSelection/petcare.png"), myCxt.getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, 
	             float pTouchAreaLocalY) {
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				if(Settings.SoundsEnable)
					myCxt.ClickSound.play();
			}
	         if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	        	 changeCurrentTileIndex();
	        	if(!tick.isVisible()){
	        		tick.setVisible(true);
	        	}
	        	// The tick offset differs per tile: (120,100) here, (120,130) for bath and
	        	// (150,100) for dress-up.
	        	tick.setPosition(petCare.getX()+120, petCare.getY()+100);
	        	if(!next.isVisible()){
	        	next.setVisible(true);
	        	 next.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
                         new ScaleModifier(0.8f, 0.8f, 1.0f),
                         new ScaleModifier(0.8f, 1.0f, 0.8f))));
	        	 registerTouchArea(next);
	        	}
	        	this.setCurrentTileIndex(1);
	         }
	         return true;
	     }
	};
	petDressUp = new AnimatedSprite(33, 362, get_animatd_sprite(368,191,2,1,"gameSelection/petdressup.png"), myCxt.getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, 
	             float pTouchAreaLocalY) {
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				if(Settings.SoundsEnable)
					myCxt.ClickSound.play();
			}
	         if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	        	 changeCurrentTileIndex();
	        	 if(!tick.isVisible()){
		        		tick.setVisible(true);
		        	}
		        	tick.setPosition(petDressUp.getX()+150, petDressUp.getY()+100);
		        	if(!next.isVisible()){
		        	next.setVisible(true);
		        	 next.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
	                         new ScaleModifier(0.8f, 0.8f, 1.0f),
	                         new ScaleModifier(0.8f, 1.0f, 0.8f))));
		        	 registerTouchArea(next);
		        	}
	        	this.setCurrentTileIndex(1);
	         }
	         return true;
	     }
	};
	

	tick = new Sprite(0, 0, get_sprite(80, 80, "gameSelection/tick.png"), myCxt.getVertexBufferObjectManager());
	// The 242x118 sheet gives two 121x118 frames; frame 1 is shown while the button is pressed.
	next = new AnimatedSprite(220, 840, get_animatd_sprite(242, 118, 2, 1, "next.png"), myCxt.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, 
							float pTouchAreaLocalY) {
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
							if(Settings.SoundsEnable)
								myCxt.ClickSound.play();

							// The flag is set on the press, before the release runs onNextClick.
							Settings.comingFromGamePlay = true;

							this.setCurrentTileIndex(1);
						}
						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){

							if(Settings.SoundsEnable){
							}
							this.setCurrentTileIndex(0);

							// The release restores frame 0 first and then dispatches the chosen
							// activity.
							onNextClick();
						}

						return true;
					}
				};
				
				attachChild();
			
}

/**
 * Checks the tiles in the order bath, care, dress-up and sends the id of the first one on frame 1.
 * If no tile is on frame 1, nothing is sent, but next only becomes visible and touchable after a
 * tile has been picked.
 */
public void onNextClick(){
	if(petBath.getCurrentTileIndex() == 1){
		myCxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.loadBathSceneId);	
	}else if(petCare.getCurrentTileIndex() == 1){
		myCxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.startCareActivityId);
	}else if(petDressUp.getCurrentTileIndex() == 1){
		myCxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.startDressupActivityId);
	}
}

public void changeCurrentTileIndex(){
	petBath.setCurrentTileIndex(0);
	petCare.setCurrentTileIndex(0);
	petDressUp.setCurrentTileIndex(0);
}

public void attachChild(){
	// Attach order is draw order, so the background is drawn first and tick and next are drawn
	// over the tiles.
	attachChild(bg);
	
	attachChild(petCare);
	this.registerTouchArea(petCare);
	attachChild(petBath);
	this.registerTouchArea(petBath);
	attachChild(petDressUp);
	this.registerTouchArea(petDressUp);
	attachChild(tick);
	attachChild(next);
	// next stays hidden and is not a touch area until a tile is picked.
	next.setVisible(false);
	tick.setVisible(false);
}

/**
 * Creates an atlas of exactly the given size, records and loads it, then places the image at (0,0)
 * so the region covers the whole atlas; width and height must be at least the image's size.
 */
public TextureRegion get_sprite(int width,int height, String imgName) {

	BitmapTextureAtlas Image = new BitmapTextureAtlas(myCxt.getTextureManager(),
			width,
			height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
	myTextures.add(Image);		
	Image.load();

	TextureRegion Animate_Region =

		BitmapTextureAtlasTextureRegionFactory.createFromAsset(Image, 

				myCxt,imgName, 0, 0);

	return Animate_Region;
}


/**
 * Works like get_sprite but cuts the region into hor by ver equal tiles, for example 368x191 with
 * 2 and 1 gives two 184x191 frames.
 */
private TiledTextureRegion get_animatd_sprite(int width,int height,int hor,int ver,String asset_name ){

	BitmapTextureAtlas Animate_Image = new BitmapTextureAtlas(myCxt.getTextureManager(), width, height, 

			TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
	myTextures.add(Animate_Image);
		
	Animate_Image.load();		

	TiledTextureRegion textureRegion =

		BitmapTextureAtlasTextureRegionFactory.

		createTiledFromAsset(Animate_Image, myCxt, asset_name, 0, 0, hor, ver);

	return textureRegion;

}

/**
 * Counts from 0 on each call. Returns false as soon as any tracked atlas is not yet on hardware,
 * resetting the count.
 */
public boolean isAllTexuresLoaded(){

	// With an empty myTextures the loop never runs and 0 == 0 makes the result true.
	myTexturesCount = 0;
	for(int i=0;i<myTextures.size();i++){
		
		if(!myTextures.get(i).isLoadedToHardware()){
			
			myTexturesCount = 0;
			return false;
		}else {
			
			myTexturesCount++;
		}
	}		
	
	if(myTexturesCount == myTextures.size())
		return true;
	else 
		return false;
}
}
