/*
 * Shows four pet portraits, with lock icons over two of them unless every character is unlocked,
 * and lets the player choose a pet. loadRes builds everything once: textures are created and
 * recorded first, then sizes, positions and attachment are applied in that order, because the
 * later steps index into the sprite lists. Tapping an owned pet plays its sound, moves the tick,
 * puts the previously chosen pet back on frame 0, stores the pet number in Settings.selectedPetNo
 * and, the first time, reveals the pulsing next button. Tapping a pet that is not owned opens the
 * store activity, and next posts showGameSelectionSceneId to the activity handler.
 */
package com.ralmero.pet.care.wash;

import android.content.Intent;

import com.gss.store.StoreActivity;

import java.util.ArrayList;

import org.andengine.entity.Entity;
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
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PetSelectionScene extends Scene{
	 /**
	  * Every atlas made by the two texture helpers, in creation order; isAllTexuresLoaded scans
	  * it.
	  */
	 ArrayList<BitmapTextureAtlas> myTextures; 
	 SelectionAndBathActivity myCxt;
	 /**
	  * Holds the four pets; index i holds pet number i+1.
	  */
	 ArrayList<mySprite> mySpriteArray;
	 /**
	  * Created only when Prefs says not all characters are unlocked, and is null otherwise, so
	  * each later access repeats the same Prefs check.
	  */
	 ArrayList<Sprite> myRectanglesLockArray;
	 int myTexturesCount;
	 AnimatedSprite next;
	 LoopEntityModifier myLoopModifier;
	 Sprite bg, tick, arrow;
	 Entity centerPoint;
	 float x,y;

public PetSelectionScene(SelectionAndBathActivity cxt) {

	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	myCxt = cxt;
	myTextures = new ArrayList<BitmapTextureAtlas>();
	
	mySpriteArray = new ArrayList<mySprite>();
	
	if(!Prefs.getUnlockAllCharacters())
		myRectanglesLockArray = new ArrayList<Sprite>();
	
	// Binding on press and move keeps a touch routed to the area it started in, so a finger that
	// drifts off a pet still delivers its release to that pet.
	this.setTouchAreaBindingOnActionDownEnabled(true);
	this.setTouchAreaBindingOnActionMoveEnabled(true);
	loadRes();

}

public void loadRes(){
	
	bg = new Sprite(0,0, get_sprite(540,960, "petSelection/bg.png"), 
			myCxt.getVertexBufferObjectManager());
	
	tick = new Sprite(0,0, get_sprite(98,91, "petSelection/tick.png"), 
			myCxt.getVertexBufferObjectManager());

	centerPoint = new Entity();
	
	// next is built at (0,0); its real 120x101 size and its position are applied in setLocalSizes
	// and setLocalPositions.
	next = new AnimatedSprite(0, 0, get_animatd_sprite(242,118,2,1,"next.png"), myCxt.getVertexBufferObjectManager()){
		@Override
		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, 
	             float pTouchAreaLocalY) {
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				
				if(Settings.SoundsEnable)
					myCxt.ClickSound.play();
				
				Settings.comingFromGamePlay = true;
				
				this.setCurrentTileIndex(1);
			}
	         if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	        	 
	        	 if(Settings.SoundsEnable){
	        	 }
	        	this.setCurrentTileIndex(0);
	        	 
	        	 // The release posts showGameSelectionSceneId to the activity's handler rather
	        	 // than changing scenes here.
	        	 myCxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.showGameSelectionSceneId);
	         }
	         
	         return true;
	     }
	};

	
	
	
	// Must run before setLocalSizes and setLocalPositions, which call get(0..3) and get(0..1) on
	// the lists it fills.
	createAnimatedSprites();
	
	setLocalSizes();
	setLocalPositions();
	attachChilds();
	
	
}

public void setLocalSizes(){
		
	bg.setSize(540, 960);
	// getX and getY return their argument unchanged, so the tick is 93x70.
	tick.setSize(getX(93), getY(70));
	next.setSize(getX(120), getY(101));
}

public void setLocalPositions(){

	next.setPosition(getX(220), getY(840));
	mySpriteArray.get(0).setPosition(getX(332), getY(143));
	mySpriteArray.get(1).setPosition(getX(0), getY(297));
	mySpriteArray.get(2).setPosition(getX(318), getY(420));
	mySpriteArray.get(3).setPosition(getX(-11), getY(510));
	centerPoint.setPosition(myCxt.cameraWidth * 0.5f, myCxt.cameraHeight * 0.5f);
	if(!Prefs.getUnlockAllCharacters()){
	 	myRectanglesLockArray.get(0).setPosition(getX(160), getY(670));
		myRectanglesLockArray.get(1).setPosition(getX(480), getY(580));
					
	}
}

public void attachChilds(){
	attachChild(bg);
	
	
	registerLocalTouches();
	
	attachChild(tick);
	tick.setVisible(false);
	attachChild(next);
	next.setVisible(false);
}

public void registerLocalTouches(){

	// The fixed count of 4 matches the four sprites made in createAnimatedSprites.
	for(int i=0;i<4;i++){
		attachChild(mySpriteArray.get(i));
		registerTouchArea(mySpriteArray.get(i));
	}
	if(!Prefs.getUnlockAllCharacters())
		for(int i=0;i<2;i++){
			attachChild(myRectanglesLockArray.get(i));
		}
	
}

public void createAnimatedSprites(){
	
	for(int i=0;i<4;i++){
		// Loads petSelection/1.png to 4.png, each 428x250 split into two 214x250 frames, and gives
		// sprite i the pet number i+1.
		mySpriteArray.add(new mySprite(0,0,get_animatd_sprite(428,250, 2, 1, "petSelection/"+(i+1)+".png"), myCxt.getVertexBufferObjectManager(),this,i+1));
	}
	if(!Prefs.getUnlockAllCharacters())
		for(int i=0;i<2;i++){
			myRectanglesLockArray.add(new Sprite(0,0,get_sprite(80,90, "petSelection/lock.png"), myCxt.getVertexBufferObjectManager()));
			// The lock texture is 80x90 but is drawn at 70x80.
			myRectanglesLockArray.get(i).setSize(70, 80);
		}
}

/**
 * A non-static inner class, so myCxt and next inside it are the enclosing scene's fields; that
 * scene is also the one passed in as mySceneCxt.
 */
public class mySprite extends AnimatedSprite{
	
	PetSelectionScene mySceneCxt;
	int myPetNumber = 1;

	public mySprite(float pX, float pY,
			ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager pSpriteVertexBufferObject, PetSelectionScene myCxt, int myPet) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		
		mySceneCxt = myCxt;
		
		myPetNumber = myPet;
		setVisible(true);
		
	}
	
	/**
	 * Detaches this sprite's own children, and only while not all characters are unlocked.
	 */
	public void removeLock(){
		
		if(!Prefs.getUnlockAllCharacters())
			detachChildren();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
		}
		
		
	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			
			// Prefs.getCharacters decides whether this pet number is owned; otherwise the store
			// opens.
			if(Prefs.getCharacters(myPetNumber)){
				if(Settings.SoundsEnable){
					
					if(myPetNumber == 1)
						myCxt.monkeySound.play();
					else if(myPetNumber == 2)
						myCxt.catSound.play();
					else if(myPetNumber == 3)
						myCxt.bearSound.play();
					else if(myPetNumber == 4)
						myCxt.catSound2.play();
				}
				if(!mySceneCxt.tick.isVisible()){
	        		mySceneCxt.tick.setVisible(true);
	        	}
				// Places the tick at this pet's position plus (120,175).
				mySceneCxt.tick.setPosition(this.getX()+mySceneCxt.getX(120), this.getY()+mySceneCxt.getY(175));
		        // Must run before selectedPetNo is overwritten, because it resets the previously
		        // chosen pet. For example, with 2 stored, tapping pet 3 sets mySpriteArray.get(1)
		        // to frame 0, stores 3, then puts this sprite on frame 1.
		        changeTileIndexForLastSelectedSprite();
		        Settings.selectedPetNo = myPetNumber;
		        if(!mySceneCxt.next.isVisible()){
		        	mySceneCxt.next.setVisible(true);
		        	next.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
	                        new ScaleModifier(0.8f, 0.8f, 1.0f),
	                        new ScaleModifier(0.8f, 1.0f, 0.8f))));
		        	mySceneCxt.registerTouchArea(mySceneCxt.next);
		        }
			}
			else{
				// Locked pet: open the store
				Intent i = new Intent(myCxt, StoreActivity.class);
				myCxt.startActivity(i);
			}
        	
        	// Runs for pets that are not owned too, so those pets also show frame 1 after a tap.
        	this.setCurrentTileIndex(1);
		}
		
		return true;
	}
}


/**
 * Returns its input unchanged, so getX(220) is 220; every size and position in this scene passes
 * through getX and getY.
 */
public float getX(float x){

		return x;
}

public float getY(float y){

		return y;
}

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
 * Detaches both lock sprites once Prefs reports all characters unlocked; it needs the lock list
 * that is only built when the scene is constructed while characters are still locked.
 */
public void removeLock(){
	if(Prefs.getUnlockAllCharacters())
		for(int i = 0 ; i < 2 ; i++)
			detachChild(myRectanglesLockArray.get(i));
}

/**
 * Maps a stored pet number 1–4 to index 0–3; any other value, such as one stored before the first
 * pick, leaves every frame as it is.
 */
public void changeTileIndexForLastSelectedSprite(){
	if(Settings.selectedPetNo == 1)
		mySpriteArray.get(0).setCurrentTileIndex(0);
	if(Settings.selectedPetNo == 2)
		mySpriteArray.get(1).setCurrentTileIndex(0);
	if(Settings.selectedPetNo == 3)
		mySpriteArray.get(2).setCurrentTileIndex(0);
	if(Settings.selectedPetNo == 4)
		mySpriteArray.get(3).setCurrentTileIndex(0);
}
/**
 * Counts from 0 on each call. Returns false as soon as any tracked atlas is not yet on hardware,
 * resetting the count.
 */
public boolean isAllTexuresLoaded(){

	// With an empty myTextures the loop never runs and the method returns true.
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
