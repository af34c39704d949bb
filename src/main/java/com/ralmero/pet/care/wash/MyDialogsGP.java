/*
 * Builds a modal dialog as an AndEngine child scene: a full-screen translucent backdrop, then a
 * dialog entity holding a background layer and a buttons layer drawn above it. Callers set the
 * background and up to three two-frame buttons. Each image loads into its own texture atlas, which
 * is recorded so myTexturesLoaded can poll until all of them are on the GPU. showDialog lays out
 * the buttons and attaches this scene to the engine's current scene, and dismissDialog clears it.
 * setMyBackground must run before showDialog whenever buttons exist or auto-positioning is on,
 * because layout reads the background's scaled size.
 */
package com.ralmero.pet.care.wash;

import android.util.Log;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivityGP;

public class MyDialogsGP extends Scene {

	/**
	 * Every atlas made by get_Sprite and get_Animated_Sprite, kept so myTexturesLoaded can check
	 * each one's upload state.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;

	/**
	 * dialogEntity is the parent of the other two, so moving it moves background and buttons
	 * together.
	 */
	Entity dialogEntity, buttonsEntity, bgEntity;
	Sprite background, transparentBg;
	AnimatedSprite positiveButton, negativeButton, neutralButton;
	Engine myCxtEngine;
	/**
	 * Scratch percentages written by getX and getY.
	 */
	float x, y;
	BaseGameActivityGP myCxt;
	/**
	 * Number of atlases counted as loaded by the last myTexturesLoaded call.
	 */
	int myTexturesCount;

	MyDialogsGP(BaseGameActivityGP cxt, Engine engin, boolean autoPositioning) {

		// This is static factory state, so every later asset name, here or elsewhere, resolves
		// under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.myCxt = cxt;
		this.myCxtEngine = engin;

		// The preference is read with a default of true and written only when it differs.
		// setButtonsPosition reads it back, so the flag from the most recently constructed
		// instance decides the layout of any instance.
		if (Prefs.myPref.getBoolean("autoPositioning", true) != autoPositioning) {
			Prefs.myprefEdit.putBoolean("autoPositioning", autoPositioning)
					.commit();
		}

		myTextures = new ArrayList<BitmapTextureAtlas>();

		// The backdrop loads from a 540x960 atlas and is then stretched to the full screen, so it
		// covers and dims the parent scene.
		transparentBg = new Sprite(0, 0, get_Sprite(540, 960,
				"dialogs/transbg.png"), myCxt.getVertexBufferObjectManager());
		transparentBg.setSize(Settings.Width, Settings.Height);
		attachChild(transparentBg);

		bgEntity = new Entity();
		buttonsEntity = new Entity();
		dialogEntity = new Entity();

		// Attaching the background before the buttons makes the buttons draw on top of it.
		dialogEntity.attachChild(bgEntity);
		dialogEntity.attachChild(buttonsEntity);

		attachChild(dialogEntity);

		// With the scene background disabled, the parent scene stays visible under the backdrop.
		setBackgroundEnabled(false);
		// Binding on down and move keeps later move and up events on the button that got
		// ACTION_DOWN.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

	}

	public void setMyBackground(int widthOfAtlas, int heightOfAtlas, String assetName,
			float widthToShow, float heightToShow) {

		// The atlas must be at least as large as the image, which is placed at 0,0. The sprite is
		// then resized to the display size. Each call adds another sprite to bgEntity and repoints
		// the field.
		background = new Sprite(0, 0, get_Sprite(widthOfAtlas, heightOfAtlas, assetName),
				myCxt.getVertexBufferObjectManager());
		background.setSize(widthToShow, heightToShow);

		bgEntity.attachChild(background);

	}

	public void setMyPositveButton(int widthOfAtlas, int heightOfAtlas, String assetName,
			final OnMyDialogClickListener listener) {

		// The image is split into 2 columns by 1 row. Tile 0 is the normal state and tile 1 is the
		// pressed state.
		positiveButton = new AnimatedSprite(
				0,
				0,
				get_Animated_Sprite(widthOfAtlas, heightOfAtlas, assetName, 2, 1),
				myCxt.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// The touch area is registered only while the button is in the scene tree, so a
				// detached button gets no touches.
				MyDialogsGP.this.registerTouchArea(MyDialogsGP.this.positiveButton);

			}

			@Override
			public void onDetached() {

				MyDialogsGP.this.unregisterTouchArea(MyDialogsGP.this.positiveButton);

			};

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touches do nothing unless the dialog layer is attached, but the event is still
				// consumed by returning true.
				if (MyDialogsGP.this.dialogEntity.hasParent()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						setCurrentTileIndex(1);

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						setCurrentTileIndex(0);

						// The click fires on release, not on press.
						listener.onMyClick();

					}
				}
				return true;
			}

		};

		// Attach order is layout order: the first button attached becomes the leftmost one in
		// setButtonsPosition.
		buttonsEntity.attachChild(positiveButton);

	}

	public void setMyNegativeButton(int widthOfAtlas, int heightOfAtlas, String assetName,
			final OnMyDialogClickListener listener) {

		negativeButton = new AnimatedSprite(0, 0, get_Animated_Sprite(widthOfAtlas, heightOfAtlas, assetName, 2,1),
				myCxt.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				MyDialogsGP.this.registerTouchArea(MyDialogsGP.this.negativeButton);

			}

			@Override
			public void onDetached() {

				MyDialogsGP.this.unregisterTouchArea(MyDialogsGP.this.negativeButton);

			};

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (MyDialogsGP.this.dialogEntity.hasParent()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						setCurrentTileIndex(1);

					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

						setCurrentTileIndex(0);
						listener.onMyClick();
					}
				}
				return true;
			}

		};

		buttonsEntity.attachChild(negativeButton);

	}

	public void setMyNeutralButton(int widthOfAtlas, int heightOfAtlas, String assetName,
			final OnMyDialogClickListener listener) {

		neutralButton = new AnimatedSprite(0, 0, get_Animated_Sprite(widthOfAtlas, heightOfAtlas, assetName, 2, 1),
				myCxt.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				MyDialogsGP.this.registerTouchArea(MyDialogsGP.this.neutralButton);

			}

			@Override
			public void onDetached() {

				MyDialogsGP.this.unregisterTouchArea(MyDialogsGP.this.neutralButton);

			};

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (MyDialogsGP.this.dialogEntity.hasParent()) {

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						setCurrentTileIndex(1);
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						listener.onMyClick();
						setCurrentTileIndex(0);
					}
				}
				return true;

			}

		};

		buttonsEntity.attachChild(neutralButton);

	}

	
	public void setDialogLayerPosition(float positonX, float positionY) {
		dialogEntity.setPosition(positonX, positionY);

	}

	public void setBackgroundLayerPosition(float positonX, float positionY) {
		bgEntity.setPosition(positonX, positionY);

	}

	public void setButtonsLayerPosition(float positonX, float positionY) {
		buttonsEntity.setPosition(positonX, positionY);

	}

	public void showDialog() {

		// Layout runs before attaching so the first drawn frame is already positioned.
		setButtonsPosition();

		// The flags are draw false, update true, touch true: the parent keeps drawing underneath,
		// but its updates and touches are blocked while the dialog is shown.
		myCxtEngine.getScene().setChildScene(this, false, true, true);

	}

	public void dismissDialog() {
		// This clears whatever child scene the current scene holds, not only this dialog.
		myCxtEngine.getScene().clearChildScene();

	}

	public TextureRegion get_Sprite(int width, int height, String assetName) {

		BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
				myCxt.getTextureManager(), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tempAtlas);

		// Loading only queues the upload, so callers poll myTexturesLoaded before relying on the
		// texture.
		this.myCxtEngine.getTextureManager().loadTexture(tempAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(tempAtlas,
				myCxt, assetName, 0, 0);

	}

	public TiledTextureRegion get_Animated_Sprite(int width, int height,
			String assetName, int cols, int rows) {
		BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
				myCxt.getTextureManager(), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tempAtlas);

		this.myCxtEngine.getTextureManager().loadTexture(tempAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				tempAtlas, myCxt, assetName, 0, 0, cols, rows);

	}

	// Scales an x coordinate from the 540-wide design layout to the screen width.
	public float getX(float value) {

		// Example: getX(270) gives x = 50, so the result is half of Settings.Width.
		x = (value / 540) * 100f;

		return ((x / 100) * Settings.Width);
	};

	// Scales a y coordinate from the 960-high design layout to the screen height.
	public float getY(float value) {

		y = (value / 960) * 100f;

		return ((y / 100) * Settings.Height);

	};

	public void setButtonsPosition() {

		// With auto-positioning, the background is centred on screen and the buttons layer sits
		// 82% of the way down it. Example: screen 540x960 and background 400x600 give bgPointX 70
		// and bgPointY 180, so the buttons layer is at 70, 672.
		if (Prefs.myPref.getBoolean("autoPositioning", true)) {

			float bgPointX = (Settings.Width - background.getWidthScaled())
					/ 2f;

			float bgPointY = (Settings.Height - background.getHeightScaled())/2f;
			
			Log.i("Alder", "bg height "
					+ background.getHeightScaled() + " camera Height "
					+ Settings.Height + " bgPoint Y " + bgPointY);

			setBackgroundLayerPosition(bgPointX, bgPointY);

			// Both layers are children of dialogEntity, so the background's coordinates can be
			// reused directly.
			setButtonsLayerPosition(bgEntity.getX(), bgEntity.getY()
					+ (background.getHeightScaled()*.82f));

		}

		// pY = 1 puts buttons one pixel below the buttons layer's top. Centring is measured
		// against the background width. With zero or more than three buttons, none are moved.
		float sumOfWidthOfChild = 0, pX, pY = 1;

		if (buttonsEntity.getChildCount() == 1) {

			 sumOfWidthOfChild = ((AnimatedSprite)buttonsEntity
					.getChildByIndex(0)).getWidthScaled();

			pX = (background.getWidthScaled() - sumOfWidthOfChild) / 2f;

			buttonsEntity.getChildByIndex(0).setPosition(pX, pY);
			

		} else if (buttonsEntity.getChildCount() == 2) {

			sumOfWidthOfChild += ((AnimatedSprite)buttonsEntity.getChildByIndex(0))
					.getWidthScaled();
			sumOfWidthOfChild += (background.getWidthScaled() * .02f);
			sumOfWidthOfChild += ((AnimatedSprite)buttonsEntity.getChildByIndex(1))
					.getWidthScaled();

			pX = (background.getWidthScaled() - sumOfWidthOfChild) / 2f;

			buttonsEntity.getChildByIndex(0).setPosition(pX, pY);

			pX +=  (( AnimatedSprite)buttonsEntity.getChildByIndex(0)).getWidthScaled()
					+ (background.getWidthScaled() * .02f);
			

			buttonsEntity.getChildByIndex(1).setPosition(pX, pY);

			

		} else if (buttonsEntity.getChildCount() == 3) {

			sumOfWidthOfChild += ((AnimatedSprite)buttonsEntity.getChildByIndex(0))
					.getWidthScaled();
			sumOfWidthOfChild += (background.getWidthScaled() * .01f);
			sumOfWidthOfChild += ((AnimatedSprite)buttonsEntity.getChildByIndex(1))
					.getWidthScaled();
			sumOfWidthOfChild += (background.getWidthScaled() * .01f);
			sumOfWidthOfChild += ((AnimatedSprite)buttonsEntity.getChildByIndex(2))
					.getWidthScaled();

			pX = (background.getWidthScaled() - sumOfWidthOfChild) / 2f;

			buttonsEntity.getChildByIndex(0).setPosition(pX, pY);

			pX +=  ((AnimatedSprite)buttonsEntity.getChildByIndex(0)).getWidthScaled()
					+ (background.getWidthScaled() *.01f);

			buttonsEntity.getChildByIndex(1).setPosition(pX, pY);

			pX +=  ((AnimatedSprite)buttonsEntity.getChildByIndex(1)).getWidthScaled()
					+ (background.getWidthScaled() * .01f);

			
			buttonsEntity.getChildByIndex(2).setPosition(pX, pY);

		}

	}

	/**
	 * Counts from 0 on each call. Returns false as soon as any atlas is not yet on the GPU, and
	 * resets the counter then.
	 */
	public boolean myTexturesLoaded() {
		boolean done = false;
		myTexturesCount = 0;
		for (int i = 0; i < myTextures.size(); i++) {

			// The constructor always loads the backdrop atlas, so the list is never empty here.
			if (!myTextures.get(i).isLoadedToHardware()) {

				myTexturesCount=0;
				done =false;
				return done;

			}
			myTexturesCount++;
		}

		// Reaching this line means the loop saw every atlas loaded, so the count equals the size.
		done = myTexturesCount==myTextures.size()?true:false;
		
		return done;
	}

}
