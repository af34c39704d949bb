/*
 * Builds and animates one numbered animal and its backdrop in the active AndEngine scene. The
 * constructor loads each image into its own atlas through the get_* helpers, which append every
 * atlas to the list passed in. It also starts looping cloud, leaf and branch motion and prepares
 * three self-repeating timers. attach() must run afterwards, once the engine has a scene, because
 * it places the sprites and registers those timers on mEngine.getScene(). The expression sprites
 * are children of the face, and the scene timer switches their visibility using the onSceneClick
 * flag.
 */
package com.ralmero.pet.care.wash;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

public class Animals {
	/**
	 * Folder number under "animals/" for this animal's own images; for example, 2 loads
	 * "animals/2/body.png".
	 */
	int mAnimalName;
	Engine mEngine;
	AssetManager mAssetManager;
	Random mBooleanRandom;
	PetCareScene petCareScn;
	PetDressupScene petDressupScn;
	PetBathScene bathScn;
	/**
	 * Seconds per rotation leg: armMovementSpeed drives each 0 to 1 and 1 to 0 degree leg of the
	 * branch sway, and tailMovementSpeed each leg of the tail wag.
	 */
	float armMovementSpeed = 1f;
	float tailMovementSpeed = 0.5f;
	float legMovementSpeed = 0.5f;
	/**
	 * Seconds for one full pass of a cloud or leaf, passed to cloudmodifier and leafModifier.
	 */
	Float moveCloud1 =25f,moveCloud2 = 15f,moveCloud3 = 20f,moveLeaf = 10f;

	// Entity
	public Sprite bodySprite, TailSprite, FaceSprite, bar, treeBranch, cloud1,cloud2,cloud3;
	Sprite leafSprite1, leafSprite2,leafSprite3;
	public Sprite normalExpression, joyExpression, smileExpression, waitingExpression;
	AnimatedSprite blinkingSprite;
	LoopEntityModifier leafModifier1, leafModifier2, leafModifier3;

	// Animation
	TimerHandler mArmHandler, mSceneTimerHandler, mTailHandler;
	TimerHandler mBlinkingHandler;

	/**
	 * mTailMoving is true while tailRotate runs, so moveTail does not restart a wag that is in
	 * progress.
	 */
	boolean mArmsMoving, mTailMoving, mLegsMoving;

	LoopEntityModifier tailRotate;
	/**
	 * Holders for worn items: attach puts dressEntity on the body and capEntity and glassEntity on
	 * the face, so their children move with those sprites.
	 */
	Entity layer, dressEntity, capEntity,glassEntity;

	/**
	 * attach() adds this as the scene's last child, so anything placed in it draws above the
	 * animal and the backdrop.
	 */
	Entity maskLayer;

	/**
	 * Each atlas created by the helpers below is loaded and then appended to this list.
	 */
	private ArrayList<BitmapTextureAtlas> myTextures;

	/**
	 * Read by mSceneTimerHandler every four seconds and reset to false when it was true.
	 */
	boolean onSceneClick;

	public Animals(int num, ArrayList<BitmapTextureAtlas> mTxt, Engine eng, AssetManager mAsm) {
		this.myTextures= mTxt;
		this.mAnimalName= num;
		this.mEngine= eng;
		this.mAssetManager = mAsm;
		this.dressEntity = new Entity();
		this.glassEntity = new Entity();
		this.capEntity = new Entity();
		this.maskLayer = new Entity();
		this.mBooleanRandom = new Random();		


		

	// The width and height are atlas sizes in pixels. Each image is loaded at 0,0 of its own
	// atlas, so the atlas must be at least as large as the image.
	bodySprite = getSprite(105, 532, 347, 251, "animals/"+mAnimalName + "/body");
	TailSprite = getSprite(373, 606, 79, 95, "animals/"+mAnimalName + "/tail");
	FaceSprite = getSprite(140, 345, 282, 258, "animals/"+mAnimalName + "/face");
	bar = getSprite(0, 825, 541, 138, "animals/bar");
	treeBranch = getSprite(-20, 36, 454, 224, "animals/treeBranch");
	// The pivot sits near the branch's left end, so the 0 to 1 degree loop sways the branch around
	// that point rather than its centre.
	treeBranch.setRotationCenter(17f, 52f);
	treeBranch.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(
			armMovementSpeed, 0, 1), new RotationModifier(armMovementSpeed, 1, 0))));

	cloud1 = getSprite(110, 41, 263, 125, "animals/cloud1");
	// Cloud 1's first pass moves it from x 110 to 540 in 25 seconds; later passes restart off
	// screen, as set in cloudmodifier.
	cloudmodifier(cloud1, 1, 110, 540, moveCloud1);

	cloud2 = getSprite(75, 175, 136, 59, "animals/cloud2");
	cloudmodifier(cloud2, 2, 75, -140, moveCloud2);

	cloud3 = getSprite(312, 217, 97, 51, "animals/cloud3");
	cloudmodifier(cloud3, 3, 312, -60, moveCloud3);


	leafSprite1 = getSprite(58, 185, 45, 44, "animals/leaf");
	// Leaf 1 falls from y 185 to 440 in 10 seconds, then restarts from the same point.
	leafModifier(leafSprite1, 1, 185, 440, moveLeaf);

	leafSprite2 = getSprite(217, 240, 45, 44, "animals/leaf");
	leafModifier(leafSprite2, 2, 240, 460, moveLeaf);

	leafSprite3 = getSprite(272, 103, 45, 44, "animals/leaf");
	leafModifier(leafSprite3, 3, 103, 440, moveLeaf);


	// All four expressions share one position and size, so visibility alone decides which face
	// shows.
	normalExpression = getSprite(76, 50, 139, 186, "animals/"+mAnimalName + "/normal");
	joyExpression = getSprite(76, 50, 139, 186, "animals/"+mAnimalName + "/joy");
	smileExpression = getSprite(76, 50, 139, 186, "animals/"+mAnimalName + "/smiling");
	waitingExpression = getSprite(76, 50, 139, 186, "animals/"+mAnimalName + "/waiting");

	// Two columns by one row. Tile 1 is shown at rest, and the blink timer plays the frames at 420
	// ms each with a loop count of 1.
	blinkingSprite = getAnimatedSprite(70, 60, 302, 86, "animals/"+mAnimalName + "/blinking", 2, 1);
	blinkingSprite.setCurrentTileIndex(1);

	// Fires every 4 seconds. It resets itself and re-registers on the current scene so it keeps
	// firing, then plays one blink; unregistering first keeps it from being registered twice.
	mBlinkingHandler = new TimerHandler(4.0f, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			mBlinkingHandler.reset();
			mEngine.getScene().unregisterUpdateHandler(mBlinkingHandler);
			mEngine.getScene().registerUpdateHandler(mBlinkingHandler);
			blinkingSprite.animate(420, 1);
		}
	});


	// Every 4 seconds it picks a face. If onSceneClick is false, the waiting face shows. If it is
	// true, the normal face shows and the flag is cleared, so one click holds the normal face for
	// a single period. It then re-arms itself the same way the blink timer does.
	mSceneTimerHandler = new TimerHandler(4.0f, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			if(!onSceneClick){
				Log.d("Scenehandler","Sceneclick"+onSceneClick);
				normalExpression.setVisible(false);
				joyExpression.setVisible(false);
				smileExpression.setVisible(false);
				waitingExpression.setVisible(true);
			}
			else{
				normalExpression.setVisible(true);
				joyExpression.setVisible(false);
				waitingExpression.setVisible(false);
				smileExpression.setVisible(false);
				onSceneClick =false;
			}

			mEngine.getScene().unregisterUpdateHandler(mSceneTimerHandler);
			mSceneTimerHandler.reset();
			mEngine.getScene().registerUpdateHandler(mSceneTimerHandler);
		}
	});

	TailSprite.setRotationCenter(35f, 75f);
	// Two loops of 0 to 30 to 0 degrees at 0.5 s per leg, 2 s in all; the overrides keep
	// mTailMoving true only while the wag runs.
	tailRotate = new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(tailMovementSpeed, 0, 30), new RotationModifier(
			tailMovementSpeed, 30, 0)), 2) {
		@Override
		protected void onModifierFinished(IEntity pItem) {
			mTailMoving = false;
			super.onModifierFinished(pItem);
		}
		@Override
		protected void onModifierStarted(IEntity pItem) {
			mTailMoving = true;
			super.onModifierStarted(pItem);
		}
	};

	// Fires every 7 seconds, re-arms itself and asks for a wag, which moveTail skips if one is
	// already running.
	mTailHandler = new TimerHandler(7.0f, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
			mTailHandler.reset();
			mEngine.getScene().unregisterUpdateHandler(mTailHandler);
			mEngine.getScene().registerUpdateHandler(mTailHandler);
			moveTail();
		}
	});
}


/**
 * Registers a one-shot horizontal move whose finish listener moves the cloud to a fixed start and
 * calls cloudmodifier again, which chains passes without end. Cloud 1 restarts at -120 heading to
 * 560; clouds 2 and 3 restart at 590 and head left to -70 and -80. Every restarted pass lasts
 * moveCloud1 seconds, and any num other than 1 to 3 stops after the first pass.
 */
public void cloudmodifier(final Sprite cloud, final int num, final int posFromX,int posToX, float moveSpeed){

	cloud.registerEntityModifier(new	MoveXModifier(moveSpeed,posFromX,posToX,
			new IEntityModifier.IEntityModifierListener(){

		@Override
		public void onModifierStarted(
				IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(
				IModifier<IEntity> pModifier,
				IEntity pItem) {

			if(num ==1){

				cloud.setPosition(-120f, 41f);	
				cloudmodifier(cloud, 1,-120, 560,moveCloud1);


			}
			else if(num==2){

				cloud.setPosition(590f, 175f);			
				cloudmodifier(cloud, 2,590, -70,moveCloud1);

			}
			else if(num==3){
				cloud.setPosition(590f, 217f);			
				cloudmodifier(cloud, 3,590, -80,moveCloud1);

			}

		}


	}));
}

/**
 * Uses the same chaining as cloudmodifier, but moves the leaf vertically. The leaf is made visible
 * when a pass is registered, hidden when it ends, and then restarted from its original point. Leaf
 * 3's later passes end at 420 rather than its first pass's 440. Any other num stays hidden after
 * one fall.
 */
public void leafModifier(final Sprite leaf, final int num, final int posFromY,final int posToY, float moveSpeed){

	leaf.setVisible(true);
	leaf.registerEntityModifier(new	MoveYModifier(moveSpeed,posFromY,posToY,
			new IEntityModifier.IEntityModifierListener(){

		@Override
		public void onModifierStarted(
				IModifier<IEntity> pModifier,
				IEntity pItem) {

		}

		@Override
		public void onModifierFinished(
				IModifier<IEntity> pModifier,
				IEntity pItem) {
			leaf.setVisible(false);

			if(num ==1){

				leaf.setPosition(58f, 185f);
				leafModifier(leaf, 1,185, 440,moveLeaf);


			}
			else if(num==2){

				leaf.setPosition(217f, 240f);
				leafModifier(leaf, 2,240, 460,moveLeaf);

			}
			else if(num==3){
				leaf.setPosition(272f, 103f);			
				leafModifier(leaf, 3,103, 420,moveLeaf);

			}

		}


	}));
}


/**
 * mEngine.getScene() must be non-null here. Children draw in the order they are attached: leaves
 * behind the tail, the tail behind the body, the body behind the face, then the bar, clouds,
 * branch and mask. Hiding the leaves here hides their first fall; the next pass shows them again.
 */
public void attach() {
	mEngine.getScene().registerUpdateHandler(mBlinkingHandler);	
	mEngine.getScene().registerUpdateHandler(mSceneTimerHandler);	

	mEngine.getScene().attachChild(leafSprite1);
	leafSprite1.setVisible(false);
	mEngine.getScene().attachChild(leafSprite2);
	leafSprite2.setVisible(false);
	mEngine.getScene().attachChild(leafSprite3);
	leafSprite3.setVisible(false);


	mEngine.getScene().attachChild(TailSprite);
	mEngine.getScene().attachChild(bodySprite);
	mEngine.getScene().attachChild(FaceSprite);
	FaceSprite.attachChild(normalExpression);
	FaceSprite.attachChild(waitingExpression);
	waitingExpression.setVisible(false);
	FaceSprite.attachChild(joyExpression);
	joyExpression.setVisible(false);
	FaceSprite.attachChild(smileExpression);
	smileExpression.setVisible(false);
	// Attached after the expressions, so the blink frames draw over them.
	FaceSprite.attachChild(blinkingSprite);
	mEngine.getScene().attachChild(bar);

	mEngine.getScene().attachChild(cloud1);
	mEngine.getScene().attachChild(cloud2);
	mEngine.getScene().attachChild(cloud3);





	mEngine.getScene().attachChild(treeBranch);
	bodySprite.attachChild(dressEntity);
	FaceSprite.attachChild(capEntity);
	FaceSprite.attachChild(glassEntity);
	mEngine.getScene().attachChild(maskLayer);

	mEngine.getScene().registerUpdateHandler(mTailHandler);
}

/**
 * reset rewinds the loop so it can run again; unregistering before registering keeps the tail from
 * holding the same modifier twice.
 */
private void moveTail() {
	if (!mTailMoving) {
		mTailMoving = true;
		tailRotate.reset();
		TailSprite.unregisterEntityModifier(tailRotate);
		TailSprite.registerEntityModifier(tailRotate);
	}
}

/**
 * Each call makes a new atlas of width by height with premultiplied-alpha bilinear filtering,
 * loads it, records it in myTextures and places the asset at 0,0.
 */
public TextureRegion get_Sprite_region(int width, int height, String name) {

	if(mEngine ==null)
		Log.d("Engine","is Null");
	if(mEngine.getVertexBufferObjectManager() ==null)
		Log.d("Engine","VBO is Null");

	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(mEngine.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	bgTex.load();
	myTextures.add(bgTex);
	return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, mAssetManager, name, 0, 0);

}

/**
 * Same as above but with plain bilinear filtering; isDefault only selects this overload, and its
 * value is never read.
 */
public TextureRegion get_Sprite_region(int width, int height, String name, boolean isDefault) {
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(mEngine.getTextureManager(), width, height, TextureOptions.BILINEAR);
	bgTex.load();
	myTextures.add(bgTex);
	return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, mAssetManager, name, 0, 0);
}
/**
 * Tiled form: the image is divided into col by row equal tiles, for example 2 by 1 for the blink
 * strip.
 */
public TiledTextureRegion get_animatedSprite_region(int width, int height, String name, int col, int row) {
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(mEngine.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	bgTex.load();
	myTextures.add(bgTex);
	return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTex, mAssetManager, name, 0, 0, col, row);
}

/**
 * Tiled form with plain bilinear filtering; isDefault only selects the overload.
 */
public TiledTextureRegion get_animatedSprite_region(int width, int height, String name, int col, int row, boolean isDefault) {
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(mEngine.getTextureManager(), width, height, TextureOptions.BILINEAR);
	bgTex.load();
	myTextures.add(bgTex);
	return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTex, mAssetManager, name, 0, 0, col, row);
}


/**
 * Appends ".png" to name and places the sprite at 0,0.
 */
public Sprite getSprite(int width, int height, String name) {
	return new Sprite(0, 0, get_Sprite_region(width, height, name + ".png"), mEngine.getVertexBufferObjectManager());
}

/**
 * Appends ".png" to name. The null checks only write a log line before the engine is used.
 */
public Sprite getSprite(int posX, int posY, int width, int height, String name) {
	if(mEngine ==null)
		Log.d("Engine","is Null");
	if(mEngine.getVertexBufferObjectManager() ==null)
		Log.d("Engine","VBO is Null");

	return new Sprite(posX, posY, get_Sprite_region(width, height, name + ".png"), mEngine.getVertexBufferObjectManager());
}

/**
 * Appends ".png" and places the animated sprite at 0,0.
 */
public AnimatedSprite getAnimatedSprite(int width, int height, String name, int col, int row) {
	return new AnimatedSprite(0, 0, get_animatedSprite_region(width, height, name + ".png", col, row), mEngine.getVertexBufferObjectManager());
}

public AnimatedSprite getAnimatedSprite(int PosX, int PosY, int width, int height, String name, int col, int row) {
	return new AnimatedSprite(PosX, PosY, get_animatedSprite_region(width, height, name + ".png", col, row), mEngine.getVertexBufferObjectManager());

}

}
