/*
 * A modal dialog built as a child scene: a full-screen transbg sprite, then dialogEntity holding a
 * background layer and a buttons layer. Callers set the background, add two-frame buttons with
 * their listeners, then call showDialog, which lays the buttons out and attaches this scene over
 * the engine's current scene. dismissDialog clears it again. Every atlas made along the way is
 * kept in myTextures so myTexturesLoaded can check them all. The constructor's autoPositioning
 * flag is stored in Prefs and read back at layout time.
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
import org.andengine.ui.activity.BaseGameActivity;

public class MyDialogs extends Scene {

	BaseGameActivity myCxt;
	Engine myCxtEngine;

	Sprite background;
	AnimatedSprite negativeButton, positiveButton, neutralButton;

	Entity bgEntity, buttonsEntity, dialogEntity;

	float x, y;
	ArrayList<BitmapTextureAtlas> myTextures;

	int myTexturesCount;
	Sprite transparentBg;

	MyDialogs(BaseGameActivity cxt, Engine engin, boolean autoPositioning) {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		myCxt = cxt;
		myCxtEngine = engin;
		// The preference is written only when it differs. setButtonsPosition reads this key, not a
		// field, so the last dialog constructed sets the layout mode for any dialog laid out
		// afterwards.
		boolean ap = Prefs.myPref.getBoolean("autoPositioning", true);
		if (ap != autoPositioning) {
			Prefs.myprefEdit.putBoolean("autoPositioning", autoPositioning)
					.commit();
		}

		myTextures = new ArrayList<BitmapTextureAtlas>();

		transparentBg = new Sprite(0, 0, get_Sprite(540, 960,
				"dialogs/transbg.png"), myCxt.getVertexBufferObjectManager());
		transparentBg.setSize(Settings.Width, Settings.Height);
		this.attachChild(transparentBg);

		bgEntity = new Entity();
		buttonsEntity = new Entity();
		dialogEntity = new Entity();

		dialogEntity.attachChild(bgEntity);
		dialogEntity.attachChild(buttonsEntity);

		this.attachChild(dialogEntity);

		// No scene background is drawn, so the parent scene stays visible behind transparentBg.
		setBackgroundEnabled(false);

		// Binding keeps later move and up events on the area that got the down. A button therefore
		// still gets ACTION_UP, and returns to frame 0, when the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

	}

	/**
	 * Call this before showDialog, because setButtonsPosition reads background's scaled size.
	 * widthToShow and heightToShow stretch the image regardless of atlas size.
	 */
	public void setMyBackground(int widthOfAtlas, int heightOfAtlas,
			String assetName, final float widthToShow, final float heightToShow) {

		background = new Sprite(0, 0, get_Sprite(widthOfAtlas, heightOfAtlas,
				assetName), myCxt.getVertexBufferObjectManager());
		background.setSize(widthToShow, heightToShow);
		bgEntity.attachChild(background);
	}

	public void setMyPositveButton(int widthOfAtlas, int heightOfAtlas,
			String assetName, final OnMyDialogClickListener listener) {

		// The frames are two columns by one row: tile 1 shows while pressed and tile 0 when
		// released.
		positiveButton = new AnimatedSprite(0, 0, get_Animated_Sprite(
				widthOfAtlas, heightOfAtlas, assetName, 2, 1),
				myCxt.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// These calls resolve to the enclosing dialog scene, so the button becomes
				// touchable as soon as it is attached to buttonsEntity below.
				registerTouchArea(positiveButton);
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(positiveButton);

			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Touches are ignored while dialogEntity has no parent, and the event is consumed
				// either way.
				if (dialogEntity.hasParent() == true) {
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

		buttonsEntity.attachChild(positiveButton);

	}

	public void setMyNegativeButton(int widthOfAtlas, int heightOfAtlas,
			String assetName, final OnMyDialogClickListener listener) {

		negativeButton = new AnimatedSprite(0, 0, get_Animated_Sprite(
				widthOfAtlas, heightOfAtlas, assetName, 2, 1),
				myCxt.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				registerTouchArea(negativeButton);
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(negativeButton);

			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (dialogEntity.hasParent() == true) {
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

	public void setMyNeutralButton(int widthOfAtlas, int heightOfAtlas,
			String assetName, final OnMyDialogClickListener listener) {

		neutralButton = new AnimatedSprite(0, 0, get_Animated_Sprite(
				widthOfAtlas, heightOfAtlas, assetName, 2, 1),
				myCxt.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				registerTouchArea(neutralButton);
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(neutralButton);

			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (dialogEntity.hasParent() == true) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

						setCurrentTileIndex(1);
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						// Unlike the other two buttons, here the listener runs before the frame is
						// reset to 0.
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
		// Layout runs on each show, so buttons added after an earlier show are placed again.
		setButtonsPosition();
		// Drawing is not modal, but update and touch are, so the scene below keeps rendering and
		// stops updating and taking touches.
		myCxtEngine.getScene()
				.setChildScene(this, false, true, true);

	}

	public void dismissDialog() {
		// This clears whichever child scene the current scene holds, not only this dialog.
		myCxtEngine.getScene().clearChildScene();
	}

	/**
	 * Each atlas is recorded before loading so myTexturesLoaded covers it. The asset is drawn at
	 * (0,0) and must fit within width by height.
	 */
	public TextureRegion get_Sprite(int width, int height, String assetName) {
		BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
				myCxt.getTextureManager(), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tempAtlas);
		myCxtEngine.getTextureManager().loadTexture(tempAtlas);
		TextureRegion mRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(tempAtlas, myCxt, assetName, 0, 0);
		return mRegion;
	}

	public TiledTextureRegion get_Animated_Sprite(int width, int height,
			String assetName, int cols, int rows) {
		BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
				myCxt.getTextureManager(), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(tempAtlas);
		myCxtEngine.getTextureManager().loadTexture(tempAtlas);
		TiledTextureRegion mRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(tempAtlas, myCxt, assetName, 0, 0, cols,
						rows);
		return mRegion;
	}

	/**
	 * Converts an x from a 540-wide layout to screen units. For example, 135 with Settings.Width
	 * 1080 gives 25 percent, which is 270.
	 */
	public float getX(float x2) {
		x = x2 / 540 * 100;
		return (x / 100) * Settings.Width;
	}

	public float getY(float y2) {
		y = y2 / 960 * 100;
		return (y / 100) * Settings.Height;
	}

	public void setButtonsPosition() {
		if (Prefs.myPref.getBoolean("autoPositioning", true) == true) {
			// The background layer is centred, and the buttons layer sits at its left edge, 82
			// percent down its height. With Settings.Height 960 and a background 600 high,
			// bgPointY = 180 and buttonsY = 180 + 492 = 672.
			float bgPointX = (Settings.Width - background.getWidthScaled()) / 2;
			float bgPointY = (Settings.Height - background.getHeightScaled()) / 2;
			Log.i("DialogLayout", "bg height " + background.getHeightScaled()
					+ " camera Height " + Settings.Height + " bgPoint Y "
					+ bgPointY);
			setBackgroundLayerPosition(bgPointX, bgPointY);
			float buttonsX = bgEntity.getX(), buttonsY = bgEntity.getY()
					+ background.getHeightScaled() * 0.82f;
			setButtonsLayerPosition(buttonsX, buttonsY);

		}
		// Setting BUttons Position
		float sumOfWidthOfChild = 0;
		// Button x values are relative to buttonsEntity and centred across the background width.
		// With zero buttons, or more than three, none are moved.
		if (buttonsEntity.getChildCount() == 1) {
			sumOfWidthOfChild = ((AnimatedSprite) buttonsEntity
					.getChildByIndex(0)).getWidthScaled();
			float posX = (background.getWidthScaled() - sumOfWidthOfChild) / 2;
			float posY = 1;
			buttonsEntity.getChildByIndex(0).setPosition(posX, posY);

		} else if (buttonsEntity.getChildCount() == 2) {
			// Two buttons are separated by a gap of 2 percent of the background width. Widths of
			// 200 and 200 on a 500-wide background total 410, so x = 45 and 255.
			sumOfWidthOfChild = sumOfWidthOfChild
					+ ((AnimatedSprite) buttonsEntity.getChildByIndex(0))
							.getWidthScaled()
					+ background.getWidthScaled() * 0.02f
					+ ((AnimatedSprite) buttonsEntity.getChildByIndex(1))
							.getWidthScaled();
			float posX = (background.getWidthScaled() - sumOfWidthOfChild) / 2;
			float posY = 1;

			buttonsEntity.getChildByIndex(0).setPosition(posX, posY);
			posX = posX + (((AnimatedSprite) buttonsEntity.getChildByIndex(0))
					.getWidthScaled()
					+ background.getWidthScaled() * 0.02f);
			buttonsEntity.getChildByIndex(1).setPosition(posX, posY);

		} else if (buttonsEntity.getChildCount() == 3) {
			// Three buttons use two gaps of 1 percent each, and each next x adds the previous
			// width plus one gap.
			sumOfWidthOfChild = sumOfWidthOfChild
					+ ((AnimatedSprite) buttonsEntity.getChildByIndex(0))
							.getWidthScaled()
					+ background.getWidthScaled() * 0.01f
					+ ((AnimatedSprite) buttonsEntity.getChildByIndex(1))
							.getWidthScaled()
					+ background.getWidthScaled() * 0.01f
					+ ((AnimatedSprite) buttonsEntity.getChildByIndex(2))
							.getWidthScaled();
			float posX = (background.getWidthScaled() - sumOfWidthOfChild) / 2;
			float posY = 1;

			buttonsEntity.getChildByIndex(0).setPosition(posX, posY);
			posX = posX + (((AnimatedSprite) buttonsEntity.getChildByIndex(0))
					.getWidthScaled()
					+ background.getWidthScaled() * 0.01f);
			buttonsEntity.getChildByIndex(1).setPosition(posX, posY);
			posX = posX + (((AnimatedSprite) buttonsEntity.getChildByIndex(1))
					.getWidthScaled()
					+ background.getWidthScaled() * 0.01f);
			buttonsEntity.getChildByIndex(2).setPosition(posX, posY);

		}

	}

	/**
	 * Counts from 0 on each call. Returns false at the first atlas not yet on hardware and resets
	 * the count to 0.
	 */
	public boolean myTexturesLoaded() {
		boolean success = false;
		myTexturesCount = 0;
		for (int i = 0; i < myTextures.size(); i++) {

			// An atlas queued by loadTexture counts only once isLoadedToHardware reports true.
			if (myTextures.get(i).isLoadedToHardware() == false) {
				myTexturesCount = 0;
				success = false;
				return success;
			} else {
				myTexturesCount++;
			}
		}
		if (myTexturesCount == myTextures.size()) {
			success = true;
			return success;
		} else {
			return false;
		}

	}
}
