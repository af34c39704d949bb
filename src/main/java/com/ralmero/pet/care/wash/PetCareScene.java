/*
 * Runs one pet-care round on an AndEngine scene. The pet is listened to with a stethoscope, has
 * its temperature taken, gets a pimple removed and is fed from a spoon. Each finished tool
 * unregisters itself and registers the next one's touch area, and often gives it the shared pulse
 * modifier. The constructor loads every texture into myTextures, and onAttached builds the entity
 * tree through attachChild(). The toys and cookies buttons open BarScene as a child scene, while
 * addToys and addCookies close it and put unlocked items into AllLargeItemList, where
 * onSceneTouchEvent drags them and feeds cookies to the pet. Finishing the spoon shows done, which
 * passes completion to the activity's Handler.
 */
package com.ralmero.pet.care.wash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;

/**
 * Sprites, collision rectangles and modifiers live in fields because the anonymous touch handlers
 * reach one another through them. The tags on bodyRect, thermometerRect, pimple1 and spoonRect
 * record which steps are finished: 0 means open and 1 means done.
 */
public class PetCareScene extends Scene {
	/** The owning activity. */
	PetCareActivity myCxt;
	/** All texture atlases loaded by this scene. */
	ArrayList<BitmapTextureAtlas> myTextures;
	/**
	 * Supplies the normal, waiting, smile and joy expression sprites, which the tools and
	 * onSceneTouchEvent switch between by visibility.
	 */
	Animals mAnimal;
	/** Sprites. */
	Sprite bg, syrup, heart, stethoscope, pimple1, activitySelectionButton,
			cookieBtn, toysBtn, bar;
	AnimatedSprite spoon, thermometer, pimpleRemover1, cross, Okay, Restart,
			RateUs, done;
	/** Invisible collision areas. */
	Rectangle bodyRect, thermometerRect, pimpleRemoverRect, mouthRect,
			spoonRect, spoonTouchRect, thermometerTouchRect, rectOnPimple;
	/**
	 * Child of the stethoscope and the touch area that drags it. Its overlap with bodyRect starts
	 * the heartbeat.
	 */
	Rectangle rectStethoscop;
	private boolean isSdCardAvailable;
	/**
	 * Set only when external storage is mounted, and null otherwise.
	 */
	String FilePathTemp;
	private String fileName;
	private ScreenCapture scr;
	private Text GoldCoinText;
	/** Modifiers. */
	LoopEntityModifier buttonsModifier, heartModifier;
	/**
	 * Hand-off slot: addToys and addCookies put a new item here, and addItemsToAllItemsList sizes,
	 * stores and then clears it, so it is null between calls.
	 */
	public AddedItems tempSprite;
	/**
	 * Draggable items in the order they were attached to MainItemLayer, so the last one is drawn
	 * on top. This is why onSceneTouchEvent scans the list from the end.
	 */
	ArrayList<AddedItems> AllLargeItemList;
	
	Entity MainItemLayer;
	/**
	 * The item held under the finger from ACTION_DOWN until ACTION_UP, or null when nothing is
	 * held.
	 */
	Entity TempToping;
	/**
	 * stopItemsMovement is true while an eaten cookie shrinks, and it freezes the dragged item
	 * during that time.
	 */
	public boolean feederSoundPlaying, stopItemsMovement, DontMoveItems;
	/**
	 * myTexturesCount is scratch for isAllTexuresLoaded. toolTakenByBar holds 0, 1 or 2, as
	 * explained at the cross handler.
	 */
	int myTexturesCount, toolTakenByBar = 0;
	Sprite RatingDialog;
	ArrayList<Toys> myToys;
	ArrayList<Cookies> myCookies;
	Entity itemLayer1, itemLayer2, SharingBar;
	private String message;
	AlphaModifier pimpleModifier;
	/**
	 * Its isAttached flag is true while a bar is open, and it stops onSceneTouchEvent from picking
	 * items beneath the bar.
	 */
	BarScene barScene;
	/**
	 * Holds the slide-in modifier of the most recently opened bar so that its finish callback can
	 * unregister it.
	 */
	MoveYModifier barMoveModifierY;
	private Font mFont;
	float x, y;

	/**
	 * Creates the pet care scene and loads its resources.
	 *
	 * @param cxt the owning activity
	 */
	public PetCareScene(PetCareActivity cxt) {
		// load scene related resources
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Both base paths must be set before loadRes because every asset name is relative. For
		// example, doctorScene/bg.png is read from gfx/doctorScene/bg.png.
		FontFactory.setAssetBasePath("font/");
		myCxt = cxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// With binding on ACTION_DOWN, the area that received the down keeps getting MOVE and UP
		// after the finger leaves it, which the tool drags depend on. Front-to-back traversal lets
		// the topmost area answer first.
		setTouchAreaBindingOnActionDownEnabled(true);
		setOnAreaTouchTraversalFrontToBack();
		// The pet receives the same myTextures list that this scene's own atlases go into.
		mAnimal = new Animals(Settings.selectedPetNo, myTextures,
				myCxt.getEngine(), myCxt.getAssets());
		// When storage is mounted, the temp folder is created and the share file name is built
		// from the Prefs counter. For example, counter 7 gives PetCareAndWash7.png.
		isSdCardAvailable = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSdCardAvailable) {
			FilePathTemp = "/mnt/sdcard/TempPetCareAndWash/";
			File folderTemp = new File(FilePathTemp);
			folderTemp.mkdirs();
			Integer x = Prefs.getFileName();
			fileName = "PetCareAndWash" + x.toString() + ".png";
		} else
			MakeToast("SD Card not found.");
		// Runs whether or not storage was found, so the scene works without a card and only
		// sharing paths stay unset.
		loadRes();
	
	}
	// ===========================================================
	// public functions
	// ===========================================================
	/**
	 * Get scene resources
	 */
	public void loadRes() {
		scr = new ScreenCapture();
		itemLayer1 = new Entity();
		itemLayer2 = new Entity();
		SharingBar = new Entity();
		myToys = new ArrayList<Toys>();
		myCookies = new ArrayList<Cookies>();
		AllLargeItemList = new ArrayList<AddedItems>();
		MainItemLayer = new Entity();
		// The pulse used to mark the tool that is ready. It goes from scale 1 to 0.8 in 2 s and
		// back in 2 s, looping in a 4 s cycle. This single instance is registered on the
		// stethoscope, thermometer, pimple remover, spoon and selection button over the scene's
		// life.
		buttonsModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(2, 1, 0.8f), new ScaleModifier(2, 0.8f, 1)));
		// The heart pulses twice as fast, in a 2 s cycle.
		heartModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(1, 1, 0.8f), new ScaleModifier(1, 0.8f, 1)));
		// Builds a 512 × 512 font atlas at size 55 with antialiasing, in the colour rgb(0, 85,
		// 119).
		mFont = FontFactory.createFromAsset(myCxt.getFontManager(),
				myCxt.getTextureManager(), 512, 512, myCxt.getAssets(),
				"JOINTBYPIZZADUDE.ttf", getX(55), true, Color.rgb(0, 85, 119));
		mFont.load();
		// Starts as "30" with room for 10 characters, so setText can later replace it with "50".
		GoldCoinText = new Text(getX(120), getY(120), mFont, "30", 10,
				myCxt.getVertexBufferObjectManager());
		// Fades the pimple from alpha 1 to 0 over 1 s once it has been removed.
		pimpleModifier = new AlphaModifier(1, 1, 0);
		bg = new Sprite(0, 0, get_sprite(540, 960, "doctorScene/bg.png"),
				myCxt.getVertexBufferObjectManager());
		// Parked at x = -307 with width 469, so only x 0 to 162 shows at the left edge until it is
		// dragged.
		stethoscope = new Sprite(-307, 804,
				get_sprite(469, 427, "doctorScene/stethoscope.png"),
				myCxt.getVertexBufferObjectManager());
		// A 20 × 20 target on the pet's body for the stethoscope. Its tag turns 1 after one
		// listen.
		bodyRect = new Rectangle(280, 640, 20, 20,
				myCxt.getVertexBufferObjectManager());
		// thermometerRect and spoonRect cover the same 30 × 30 area at 260, 550, so both tools aim
		// at the same spot.
		thermometerRect = new Rectangle(260, 550, 30, 30,
				myCxt.getVertexBufferObjectManager());
		spoonRect = new Rectangle(260, 550, 30, 30,
				myCxt.getVertexBufferObjectManager());
		// The 540 × 793 panel that holds toys or cookies. BarScene wraps it so it can be shown as
		// a child scene.
		bar = new Sprite(10, 160,
				get_sprite(540, 793, "petcare/bar.png"),
				myCxt.getVertexBufferObjectManager());
		barScene = new BarScene(bar);
		// Whenever the dialog is attached, it takes over done: it removes done and its touch area,
		// registers Okay and hides itemLayer2.
		RatingDialog = new Sprite(getX(60), getY(420),
				get_sprite(421, 306, "dialogs/rating.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() 
            {
				PetCareScene.this.registerTouchArea(Okay);
                done.detachSelf();
                PetCareScene.this.unregisterTouchArea(done);
                
                super.onAttached();  
                itemLayer2.setVisible(false);
				done.setVisible(false);
			}
            @Override
           public void onDetached() {
				// Detaching the dialog, as Okay does, removes Okay's touch area again.
				PetCareScene.this.unregisterTouchArea(Okay);
				super.onDetached();
			}
		};
		// Frame 1 shows the pressed look and frame 0 the normal one.
		Okay = new AnimatedSprite(getX(141), getY(280), get_animatd_sprite(242,
				118, 2, 1, "dialogs/ok.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					setCurrentTileIndex(1);
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					setCurrentTileIndex(0);
					// Closing the dialog first unregisters Okay through onDetached, and then the
					// sharing bar with Restart and RateUs comes up.
					RatingDialog.detachSelf();
					SharingBarCalled();
				}
				return true;
			}
		};
		// Closes the open bar. It sits on the bar at 121, 6 and is reattached each time a bar
		// opens.
		cross = new AnimatedSprite(121, 6, get_animatd_sprite(630, 149, 2, 1,
				"petcare/buttons/close.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					Log.d("CroosBtn", "Clicked" + cross.getX());
					// Clearing isAttached first lets item dragging in onSceneTouchEvent work
					// again. toolTakenByBar records the tool that opening a bar took away, so
					// closing it gives back only that: 1 for toys and the thermometer, 2 for
					// cookies and the spoon, 0 when the tool was not in play.
					barScene.isAttached = false;
					PetCareScene.this.clearChildScene();
					if (toolTakenByBar == 1) {
						registerTouchArea(thermometer);
					} else if (toolTakenByBar == 2) {
						registerTouchArea(spoon);
					}
					toolTakenByBar = 0;
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Removing its own area on release means the cross answers again only after
					// the next bar has finished sliding in.
					unregisterTouchArea(cross);
				}
				return true;
			}
		};
		// An 80 × 80 area at local 380, 30 inside the stethoscope.
		rectStethoscop = new Rectangle(380, 30, 80, 80,
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					// Taking the stethoscope stops its pulse, and the pulse is never put back.
					stethoscope.unregisterEntityModifier(buttonsModifier);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					// The stethoscope is placed at touch x − (234.5 + 200) and touch y − 100, so
					// the finger sits at local (434.5, 100), inside this 80 × 80 rect. Therefore
					// the drag keeps hitting the area.
					if (!rectStethoscop.collidesWith(bodyRect))
						stethoscope.setPosition(pSceneTouchEvent.getX() - (stethoscope.getWidthScaled() / 2 + 200),
								pSceneTouchEvent.getY() - 100);
					else if (rectStethoscop.collidesWith(bodyRect) && bodyRect.getTag() == 0) {
						// Runs once per round because bodyRect's tag becomes 1. It then snaps the
						// stethoscope onto the body and switches the pet to joy.
						myCxt.heartBeatSound.play();
						stethoscope.setPosition(305, 625);
						mAnimal.normalExpression.setVisible(false);
						mAnimal.waitingExpression.setVisible(false);
						mAnimal.smileExpression.setVisible(false);
						mAnimal.joyExpression.setVisible(true);
						heart.registerEntityModifier(heartModifier);
						heart.setVisible(true);
						bodyRect.setTag(1);
					}
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// After a finished listen, the stethoscope goes home 1.5 s later and the
					// thermometer becomes the next tool. Otherwise it goes home at once.
					// The wait runs on the update thread, which walks the touch areas and modifiers
					// it changes, and only the first release hands the turn to the thermometer.
					if (bodyRect.getTag() == 1) {
						// A one-shot 1.5 s timer registered on the scene.
						PetCareScene.this.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								heart.setVisible(false);
								stethoscope.setPosition(-307, 804);
								if (unregisterTouchArea(rectStethoscop)) {
									registerTouchArea(thermometer);
									thermometer
											.registerEntityModifier(buttonsModifier);
								}
							}
						}));
					} else
						stethoscope.setPosition(-307, 804);
				}
				return true;
			}
		};
		heart = new Sprite(400, 450,
				get_sprite(109, 106, "doctorScene/heart.png"),
				myCxt.getVertexBufferObjectManager());
		// Nine toys in a 3 × 3 grid on the bar. The number passed matches the file name, from 1 to
		// 9.
		myToys.add(new Toys(57, 130, get_sprite(160, 160,
				"petcare/toys/1.png"), 1, PetCareScene.this));
		myToys.add(new Toys(194, 128, get_sprite(160, 160,
				"petcare/toys/2.png"), 2, PetCareScene.this));
		myToys.add(new Toys(339, 145, get_sprite(160, 160,
				"petcare/toys/3.png"), 3, PetCareScene.this));
		myToys.add(new Toys(42, 304, get_sprite(160, 160,
				"petcare/toys/4.png"), 4, PetCareScene.this));
		myToys.add(new Toys(204, 304, get_sprite(160, 160,
				"petcare/toys/5.png"), 5, PetCareScene.this));
		myToys.add(new Toys(354, 300, get_sprite(160, 160,
				"petcare/toys/6.png"), 6, PetCareScene.this));
		myToys.add(new Toys(55, 490, get_sprite(160, 160,
				"petcare/toys/7.png"), 7, PetCareScene.this));
		myToys.add(new Toys(212, 490, get_sprite(160, 160,
				"petcare/toys/8.png"), 8, PetCareScene.this));
		myToys.add(new Toys(355, 478, get_sprite(160, 160,
				"petcare/toys/9.png"), 9, PetCareScene.this));
		// Nine cookies in a 3 × 3 grid, numbered 1 to 9 to match their files.
		myCookies.add(new Cookies(30, 120, get_sprite(140, 160,
				"petcare/cookies/1.png"), 1, PetCareScene.this));
		myCookies.add(new Cookies(190, 120, get_sprite(140, 160,
				"petcare/cookies/2.png"), 2, PetCareScene.this));
		myCookies.add(new Cookies(360, 120, get_sprite(140, 160,
				"petcare/cookies/3.png"), 3, PetCareScene.this));
		myCookies.add(new Cookies(30, 310, get_sprite(140, 160,
				"petcare/cookies/4.png"), 4, PetCareScene.this));
		myCookies.add(new Cookies(190, 310, get_sprite(140, 160,
				"petcare/cookies/5.png"), 5, PetCareScene.this));
		myCookies.add(new Cookies(360, 310, get_sprite(140, 160,
				"petcare/cookies/6.png"), 6, PetCareScene.this));
		myCookies.add(new Cookies(30, 500, get_sprite(140, 160,
				"petcare/cookies/7.png"), 7, PetCareScene.this));
		myCookies.add(new Cookies(190, 500, get_sprite(140, 160,
				"petcare/cookies/8.png"), 8, PetCareScene.this));
		myCookies.add(new Cookies(360, 500, get_sprite(140, 160,
				"petcare/cookies/9.png"), 9, PetCareScene.this));
		toysBtn = new Sprite(165, 810, get_sprite(190, 160,
				"petcare/buttons/toys.png"),
				myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returning true on ACTION_DOWN binds the button, so its ACTION_UP arrives even if
				// the finger drifts.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					return true;
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					// Clears whichever set the bar showed last, toys or cookies, before the toys
					// are attached.
					bar.detachChildren();
					for (int i = 0; i < myToys.size(); i++) {
						bar.attachChild(myToys.get(i));
					}
					bar.attachChild(cross);
					setChildScene(barScene);
					// unregisterTouchArea returns true only if the thermometer was registered, so
					// toolTakenByBar becomes 1 only while the thermometer is the active tool.
					if (unregisterTouchArea(thermometer))
						toolTakenByBar = 1;
					thermometer.unregisterEntityModifier(buttonsModifier);
					// Slides the bar from y −480 to y 80 over 0.7 s.
					bar.registerEntityModifier(barMoveModifierY =
							   new MoveYModifier(0.7f, PetCareScene.this.getY(-480), PetCareScene.this.getY(80),
					                 new IEntityModifier.IEntityModifierListener() 
					                 {
					                     @Override
					                     public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) 
					                     {
					                     }

					                     @Override
					                     public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) 
					                     {
					                       	 // Pins the bar to its final position when the slide
					                       	 // ends.
					                       	 bar.setPosition(PetCareScene.this.getX(10), PetCareScene.this.getY(80));
					                    	 // Removing the modifier and registering the cross are
					                    	 // queued through the engine's runOnUpdateThread
					                    	 // rather than done inside the modifier's own
					                    	 // callback.
					                    	 myCxt.myEngine.runOnUpdateThread(new Runnable()
					 		                {
							                   @Override
							                   public void run() 
							                   {
							                       	bar.unregisterEntityModifier(barMoveModifierY);
							                       	registerTouchArea(cross);
							                   }
					 		                }, true);
								            }
					                 }));
				         	// Set at once, before the slide ends, so item dragging stops as soon
				         	// as the bar starts opening.
				         	barScene.isAttached = true;					
					return true;
				}
				return true;
			}
		};
	
		// Works the same as toysBtn but fills the bar with cookies and takes the spoon. This sets
		// toolTakenByBar to 2, and the spoon's pulse is not stopped.
		cookieBtn = new Sprite(210, 800, get_sprite(139, 169,
				"petcare/buttons/cookies.png"),
				myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					return true;
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					bar.detachChildren();
					for (int i = 0; i < myCookies.size(); i++)
						bar.attachChild(myCookies.get(i));
					bar.attachChild(cross);
					setChildScene(barScene);
					if (unregisterTouchArea(spoon))
						toolTakenByBar = 2;
					bar.registerEntityModifier(barMoveModifierY =
							   new MoveYModifier(0.7f, PetCareScene.this.getY(-480), PetCareScene.this.getY(80),
					                 new IEntityModifier.IEntityModifierListener() 
					                 {
													@Override
													public void onModifierStarted(
															IModifier<IEntity> pModifier,
															IEntity pItem) {
										
									 }
			
									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										bar.setPosition(PetCareScene.this.getX(10), PetCareScene.this.getY(80));
				                    	 myCxt.myEngine.runOnUpdateThread(new Runnable()
				 		                	{
							                   @Override
							                   public void run() 
							                   {
							                       	bar.unregisterEntityModifier(barMoveModifierY);
							                       	registerTouchArea(cross);
							                   }
						 		                }, true);
									 } 
			                 }));
			        barScene.isAttached = true;

					return true;
				}
				return true;
			}
		};
		// A 20 × 20 tip rectangle at local 10, 120 inside the thermometer. Its overlap with
		// thermometerRect starts the reading.
		thermometerTouchRect = new Rectangle(10, 120, 20, 20,
				myCxt.getVertexBufferObjectManager());
		// A 504 × 151 sheet split into 3 frames, each 168 × 151.
		thermometer = new AnimatedSprite(353, 825, get_animatd_sprite(504,
				151, 3, 1, "doctorScene/thermometer.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The thermometer follows the finger only while its tip is off the target and the
				// reading has not been done.
				if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
						&& (!thermometerTouchRect.collidesWith(thermometerRect) && thermometerRect
								.getTag() == 0)) {
					// With a frame of 168 × 151 this becomes touch − (140, 125.8), so the finger
					// stays near the lower right of the sprite.
					setPosition(pSceneTouchEvent.getX() - getWidthScaled()
							/ 1.2f, pSceneTouchEvent.getY() - getHeightScaled()
							/ 1.2f);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					unregisterEntityModifier(buttonsModifier);
				}
				// Released without a reading, the thermometer returns to its button spot at 353,
				// 825.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (thermometerRect.getTag() == 0) {
						setPosition(353, 825);
					}
				}
				return true;
			}

			// The target is checked every frame, not only on touch, so reaching it by a drag or a
			// snap starts the reading either way.
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if (thermometerTouchRect.collidesWith(thermometerRect)
						&& thermometerRect.getTag() == 0) {
					myCxt.thermometerSound.play();
					mAnimal.normalExpression.setVisible(false);
					mAnimal.waitingExpression.setVisible(false);
					mAnimal.smileExpression.setVisible(false);
					mAnimal.joyExpression.setVisible(true);
					// Places the tip on the target for pets 1 to 4. Any other pet number keeps the
					// current position.
					if (Settings.selectedPetNo == 1) {
						thermometer.setPosition(260, 445);
					} else if (Settings.selectedPetNo == 2) {
						thermometer.setPosition(257, 420);
					} else if (Settings.selectedPetNo == 3) {
						thermometer.setPosition(260, 405);
					} else if (Settings.selectedPetNo == 4) {
						thermometer.setPosition(260, 445);
					}
					// Plays once at 420 ms per frame, so the 3 frames take about 1.26 s.
					thermometer.animate(420, false,
							new IAnimationListener() {

								@Override
								public void onAnimationStarted(
										AnimatedSprite pAnimatedSprite,
										int pInitialLoopCount) {
									// Setting the tag as the animation starts stops the per-frame
									// check from starting the reading again.
									thermometerRect.setTag(1);
								}

								@Override
								public void onAnimationLoopFinished(
										AnimatedSprite pAnimatedSprite,
										int pRemainingLoopCount,
										int pInitialLoopCount) {
								}

								@Override
								public void onAnimationFrameChanged(
										AnimatedSprite pAnimatedSprite,
										int pOldFrameIndex, int pNewFrameIndex) {

								}

								@Override
								public void onAnimationFinished(
										AnimatedSprite pAnimatedSprite) {
									thermometer.setPosition(327, 789);
									// Over 1.8 s, itemLayer1 moves from x 0 to −540 while
									// itemLayer2 moves from 540 to 0. The two layers swap across
									// the 540-wide screen.
									itemLayer1
											.registerEntityModifier(new MoveXModifier(
													1.8f, 0, -540,
													(new IEntityModifier.IEntityModifierListener() {

														@Override
														public void onModifierStarted(
																IModifier<IEntity> pModifier,
																IEntity pItem) {
															itemLayer2
																	.registerEntityModifier(new MoveXModifier(
																			1.8f,
																			540,
																			0));
															itemLayer2
																	.setVisible(true);
														}

														@Override
														public void onModifierFinished(
																IModifier<IEntity> pModifier,
																IEntity pItem) {

														}
													})));
									// Hands the turn over: the thermometer is done, and the pimple
									// remover and the cookies button become touchable.
									unregisterTouchArea(thermometer);
									registerTouchArea(pimpleRemover1);
									registerTouchArea(cookieBtn);
									pimpleRemover1
											.registerEntityModifier(buttonsModifier);
								}
							});
				}
			}
		};
		// The spoon's 20 × 20 tip rectangle at local 40, 50. Its overlap with spoonRect feeds the
		// pet.
		spoonTouchRect = new Rectangle(40, 50, 20, 20,
				myCxt.getVertexBufferObjectManager());
		// A 426 × 96 sheet in 3 frames of 142 × 96. Frame 0 is empty, frame 1 is in the mouth and
		// frame 2 is after feeding.
		spoon = new AnimatedSprite(340, 836, get_animatd_sprite(426, 96, 3, 1,
				"doctorScene/spoon.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					// Off target, the spoon follows the finger at touch − (118.3, 80). On target
					// with the tag at 0, it feeds once.
					if (!spoonTouchRect.collidesWith(spoonRect))
						setPosition(pSceneTouchEvent.getX()
								- getWidthScaled() / 1.2f,
								pSceneTouchEvent.getY()
										- getHeightScaled() / 1.2f);
					else if (spoonTouchRect.collidesWith(spoonRect)
							&& spoonRect.getTag() == 0) {
						mAnimal.normalExpression.setVisible(false);
						mAnimal.waitingExpression.setVisible(false);
						mAnimal.smileExpression.setVisible(false);
						mAnimal.joyExpression.setVisible(true);
						// Snaps the spoon to the mouth of pets 1 to 4. Any other pet number keeps
						// its position.
						if (Settings.selectedPetNo == 1) {
							spoon.setPosition(236, 840);
						} else if (Settings.selectedPetNo == 2) {
							spoon.setPosition(257, 400);
						} else if (Settings.selectedPetNo == 3) {
							spoon.setPosition(260, 360);
						} else if (Settings.selectedPetNo == 4) {
							spoon.setPosition(260, 445);
						}
						spoon.setCurrentTileIndex(1);
						spoonRect.setTag(1);
						// Feeding ends the care steps, so the spoon stops taking new touches and
						// done appears.
						unregisterTouchArea(spoon);
						done.setVisible(true);
						registerTouchArea(done);
					}
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					unregisterEntityModifier(buttonsModifier);
				}
				// On release the spoon always goes home. If the pet was fed, it shows frame 2.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (spoonRect.getTag() == 1) {
						spoon.setCurrentTileIndex(2);
						setPosition(340, 836);
					} else {
						setPosition(340, 836);
					}
				}
				return true;
			}
		};
		syrup = new Sprite(340, 766,
				get_sprite(340, 774, "doctorScene/syrup.png"),
				myCxt.getVertexBufferObjectManager());
		// A 60 × 56 pimple at 200, 375. Its tag becomes 1 once removal begins.
		pimple1 = new Sprite(200, 375, get_sprite(60, 56,
				"doctorScene/pimple.png"),
				myCxt.getVertexBufferObjectManager());
		rectOnPimple = new Rectangle(20, 20, 20, 20,
				myCxt.getVertexBufferObjectManager());
		pimpleRemoverRect = new Rectangle(22, 155, 20, 20,
				myCxt.getVertexBufferObjectManager());
		// The pet's mouth area, 60 × 20 at 250, 560. A cookie is eaten when its own mouthRect
		// meets this one.
		mouthRect = new Rectangle(250, 560, 60, 20,
				myCxt.getVertexBufferObjectManager());
		// A 276 × 185 sheet in 4 frames of 69 × 185.
		pimpleRemover1 = new AnimatedSprite(66, 766, get_animatd_sprite(276,
				185, 4, 1, "doctorScene/pimpleRemover.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					Log.i("Tester", "movePimple "
							+ (!pimpleRemoverRect.collidesWith(pimple1))
							+ " Pimple Tag " + pimple1.getTag());
					// Follows at touch − (46, 123.3) until its rect, at local 22, 155, touches the
					// pimple.
					if ((!pimpleRemoverRect.collidesWith(pimple1) && pimple1
							.getTag() == 0)) {
						setPosition(pSceneTouchEvent.getX() - getWidthScaled()
								/ 1.5f, pSceneTouchEvent.getY()
								- getHeightScaled() / 1.5f);
					}
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					unregisterEntityModifier(buttonsModifier);
				}
				// Released before removal, the tool goes back to 56, 766.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (pimple1.getTag() == 0) {
						pimpleRemover1.setPosition(56, 766);
					}
				}
				return true;
			}

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				Log.i("Tester", "movePimple "
						+ (pimpleRemoverRect.collidesWith(pimple1))
						+ " Pimple Tag " + pimple1.getTag());

				// As with the thermometer, the collision is checked every frame. The tool is
				// snapped to 194, 234 and plays once.
				if ((pimpleRemoverRect.collidesWith(pimple1) && pimple1.getTag() == 0)) {
					mAnimal.normalExpression.setVisible(false);
					mAnimal.waitingExpression.setVisible(false);
					mAnimal.smileExpression.setVisible(false);
					mAnimal.joyExpression.setVisible(true);
					pimpleRemover1.setPosition(194, 234);
					// At 420 ms per frame, the 4 frames take about 1.68 s.
					pimpleRemover1.animate(420, false,
							new IAnimationListener() {

								@Override
								public void onAnimationStarted(
										AnimatedSprite pAnimatedSprite,
										int pInitialLoopCount) {
									Log.i("Tester",
											"movePimple "
													+ (!pimpleRemoverRect
															.collidesWith(pimple1))
													+ " Pimple Tag "
													+ pimple1.getTag());
									pimple1.setTag(1);
								}

								@Override
								public void onAnimationLoopFinished(
										AnimatedSprite pAnimatedSprite,
										int pRemainingLoopCount,
										int pInitialLoopCount) {
								}

								@Override
								public void onAnimationFrameChanged(
										AnimatedSprite pAnimatedSprite,
										int pOldFrameIndex, int pNewFrameIndex) {

								}

								@Override
								public void onAnimationFinished(
										AnimatedSprite pAnimatedSprite) {
									// Hides the pimple and resets the tool to frame 0 at its home
									// spot. It then passes the turn and the pulse to the spoon.
									pimple1.setVisible(false);
									pimpleRemover1.setCurrentTileIndex(0);
									pimpleRemover1.setPosition(56, 766);
									pimpleRemover1
											.unregisterEntityModifier(buttonsModifier);
									unregisterTouchArea(pimpleRemover1);
									pimple1.registerEntityModifier(pimpleModifier);
									registerTouchArea(spoon);
									spoon.registerEntityModifier(buttonsModifier);
								}
							});
				}
			}
		};
		// The tag must be 0 before the first frame, or the remover would never react.
		pimple1.setTag(0);
		done = new AnimatedSprite(30, 420, get_animatd_sprite(254, 126, 2, 1,
				"done.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// On press, this sends message 12 and showTryOtherDialogId to the activity,
					// stores the Care completion for the pet and unlocks the achievement.
					myCxt.myHandler.sendEmptyMessage(12);
					myCxt.myHandler.sendEmptyMessage(PetCareActivity.showTryOtherDialogId);
					Prefs.AddPetCompletion(Settings.selectedPetNo, "Care");
					myCxt.UnlocAchievement();
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// On release, CallAch is raised only if Prefs reports this pet's completion.
					if (Prefs.getPetCompletion(Settings.selectedPetNo))
						myCxt.CallAch=true;
				}

				return true;
			}
		};
		// On release, asks the activity to show its exit dialog through showExitDialogId.
		Restart = new AnimatedSprite(150, 817, get_animatd_sprite(254, 126, 2, 1,
				"restart.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					setCurrentTileIndex(1);
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					myCxt.myHandler.sendEmptyMessage(PetCareActivity.showExitDialogId);
				}
				return true;
			}
		};
		RateUs = new AnimatedSprite(270, 817, get_animatd_sprite(254, 126, 2, 1,
				"rateus.png"),
				myCxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					setCurrentTileIndex(1);
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (Settings.SoundsEnable)
						myCxt.ClickSound.play();
					setCurrentTileIndex(0);
					// Opens this app's store listing by its package name. If no activity handles
					// the intent, a toast is shown instead of a crash.
					String url = "market://details?id=" + myCxt.getPackageName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					try {
						myCxt.startActivity(i);
					} catch (ActivityNotFoundException e) {
						MakeToast("Unable to process this time. Please try again later.");
					}
				}
				return true;
			}
		};
	}

	/** Capture the Screen */
	public void TakeScreenShot(final String FileName, final String msg,
			final boolean isWallpaper) {
		// Captures a region the size of the camera, from the origin, into FileName.
		scr.capture((int) myCxt.cameraWidth, (int) myCxt.cameraHeight,
				FileName, new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptured(String pFilePath) {
						// Rebuilds fileName from the current Prefs counter so the next capture
						// uses it.
						Integer x = Prefs.getFileName();
						fileName = "PetCareAndWash" + x.toString() + ".png";
						MakeToast(msg);
						// For a wallpaper, the saved file is decoded and set. An IOException is
						// shown as a toast.
						if (isWallpaper) {
							try {
								Bitmap bitmap = BitmapFactory
										.decodeFile(FileName);
								myCxt.getApplicationContext().setWallpaper(
										bitmap);
								MakeToast("Wallpaper has been set.");
							} catch (IOException e) {
								e.printStackTrace();
								MakeToast("Unable to process this time. Please try again later.");
							}
						}
						// The sharing bar is shown again after both success and failure.
						SharingBar.setVisible(true);
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						MakeToast("Unable to process this time. Please try again later.");
						SharingBar.setVisible(true);
					}
				});
	}
	/**
	 * Make toast message
	 */
	public void MakeToast(String Msg) {
		message = Msg;
		// Screen capture calls back on the render thread, so the activity's Handler shows it.
		myCxt.MakeToast(message);
	}
	/**
	 * Attach all scene children
	 */
	public void attachChild() {
		// Attach order is draw order: background, pet, dragged items, both tool layers and the
		// sharing bar. After these come the heart, the targets, the pimple and done, on top.
		attachChild(bg);
		mAnimal.attach();
		attachChild(MainItemLayer);
		attachChild(itemLayer1);
		attachChild(itemLayer2);
		itemLayer2.setVisible(false);
		attachChild(SharingBar);
		SharingBar.setVisible(false);
		SharingBar.attachChild(Restart);
		SharingBar.attachChild(RateUs);
		// The stethoscope, toys button and thermometer sit in itemLayer1. The syrup, cookies
		// button, spoon and pimple remover sit in itemLayer2, so each group slides with its layer.
		itemLayer1.attachChild(stethoscope);
		stethoscope.registerEntityModifier(buttonsModifier);
		stethoscope.attachChild(rectStethoscop);
		registerTouchArea(rectStethoscop);
		rectStethoscop.setVisible(false);
		
		RatingDialog.attachChild(Okay);
		RatingDialog.attachChild(GoldCoinText);
		attachChild(heart);
		// Resetting the target tags here sets every step to open whenever the tree is built.
		attachChild(bodyRect);
		bodyRect.setVisible(false);
		bodyRect.setTag(0);
		attachChild(thermometerRect);
		thermometerRect.setVisible(false);
		thermometerRect.setTag(0);
		attachChild(spoonRect);
		spoonRect.setVisible(false);
		spoonRect.setTag(0);
		heart.setVisible(false);
		registerTouchArea(stethoscope);
		itemLayer1.attachChild(toysBtn);
		itemLayer1.attachChild(thermometer);
		thermometer.attachChild(thermometerTouchRect);
		thermometerTouchRect.setVisible(false);
		itemLayer2.attachChild(syrup);
		itemLayer2.attachChild(cookieBtn);
		itemLayer2.attachChild(spoon);
		spoon.attachChild(spoonTouchRect);
		spoonTouchRect.setVisible(false);
		// The pimple is attached to the scene, not a layer, so it stays put while the layers
		// slide.
		attachChild(pimple1);
		itemLayer2.attachChild(pimpleRemover1);
		pimpleRemover1.attachChild(pimpleRemoverRect);
		pimpleRemoverRect.setTag(0);
		pimpleRemoverRect.setVisible(false);
		pimple1.attachChild(rectOnPimple);
		rectOnPimple.setVisible(false);
		attachChild(mouthRect);
		mouthRect.setVisible(false);
		// Only rectStethoscop, the stethoscope and the toys button start out touchable. Every
		// other tool is registered by the step before it.
		registerTouchArea(toysBtn);
		attachChild(done);
		done.setVisible(false);
	}
	public void setText() {
		// Shows 50 once playActivities reaches 3, and 30 below that.
		if (Settings.playActivities >= 3) 
		{
			GoldCoinText.setText("50"); 
		} 
		else 
		{
			GoldCoinText.setText("30");
		}
	}
	public void checkForLocksOnImages() {
		// When Prefs unlock everything or the whole group, every child entity of each cookie or
		// toy sprite is removed.
		if (Prefs.getunlockAll() || Prefs.getUnlockAllCookies()) {
			for (int i = 0; i < myCookies.size(); i++) {
				myCookies.get(i).detachChildren();
			}
		}
		if (Prefs.getunlockAll() || Prefs.getUnlockAllToys()) {
			for (int i = 0; i < myToys.size(); i++) {
				myToys.get(i).detachChildren();
			}
		}
	}
	public void addToys(int name) {
		barScene.isAttached = false;
		PetCareScene.this.clearChildScene();
		// Choosing a toy closes the bar the same way the cross does and gives the thermometer its
		// touch area back if opening the bar took it.
		if (toolTakenByBar == 1)
			registerTouchArea(thermometer);
		toolTakenByBar = 0;
		// A locked toy only sends showStoreActivityId to the activity.
		if (!Prefs.getToys(name)) {
			myCxt.myHandler.sendEmptyMessage(PetCareActivity.showStoreActivityId);
		} else {

			// A locked toy only sends showStoreActivityId to the activity. An unlocked one is added
			// at 160 × 160 with a random x and y = 220, free to drag.
			tempSprite = new AddedItems(myCxt.cameraWidth / 2,
					myCxt.cameraHeight / 2, get_sprite(160, 160,
							"petcare/toys/" + name + ".png"), false,PetCareScene.this);
			addItemsToAllItemsList(getX(160), getY(160), getRandomXPositionsForItems(),
					getY(220), false);
		}

	}
	public void addCookies(int name) {
		barScene.isAttached = false;
		PetCareScene.this.clearChildScene();
		// As with toys, the bar closes, and the spoon's area is returned only if opening the
		// cookie bar took it.
		if (toolTakenByBar == 2)
			registerTouchArea(spoon);
		toolTakenByBar = 0;
		if (!Prefs.getCookies(name)) {
			myCxt.myHandler.sendEmptyMessage(PetCareActivity.showStoreActivityId);
		} else {

			tempSprite = new AddedItems(myCxt.cameraWidth / 2,
					myCxt.cameraHeight / 2, get_sprite(140, 160,
							"petcare/cookies/" + name + ".png"), true,PetCareScene.this);
			
			// An unlocked cookie becomes a 140 × 160 eatable item at a random x with y = 480.
			addItemsToAllItemsList(getX(140), getY(160),
					getRandomXPositionsForItems(), getY(480), false);
		}

	}
	/**
	 * Show the sharing bar
	 */
	public void SharingBarCalled() {
		// Makes Restart and RateUs touchable together with showing them.
		SharingBar.setVisible(true);
		registerTouchArea(RateUs);
		registerTouchArea(Restart);
	}
	/**
	 * Get a random x position for a new item
	 */
	public float getRandomXPositionsForItems() {
		Random ran = new Random();
		// The bound reduces to 240 − 210 + 210 = 240, so x is a whole number from 0 to 239. A new
		// Random is made on each call.
		float x = ran.nextInt((int) getX(240) - (int) getX(210)
				+ (int) getX(210));
		return x;
	}
	public void addItemsToAllItemsList(float width, float height, float pX,
			float pY, boolean posLocked) {
		// The caller must have set tempSprite. The item is appended last and attached last, so
		// list order and draw order stay the same.
		tempSprite.setSize(width, height);
		tempSprite.setX(pX);
		tempSprite.setY(pY);
		tempSprite.isPositionsLocked = posLocked;
		AllLargeItemList.add(tempSprite);
		MainItemLayer
				.attachChild(AllLargeItemList.get(AllLargeItemList.size() - 1));
		tempSprite = null;
	}

	/**
	 * Touch Detection
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		
	 if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			// Any press switches the pet to its smile, even if a tool or item takes the touch.
			mAnimal.onSceneClick = true;
			mAnimal.smileExpression.setVisible(true);
			mAnimal.normalExpression.setVisible(false);
			mAnimal.waitingExpression.setVisible(false);
			mAnimal.joyExpression.setVisible(false);
			synchronized (AllLargeItemList) {
				// Scanning from the end picks the topmost item under the finger. Locked items are
				// skipped, and while a bar is open nothing is picked.
				for (int i = AllLargeItemList.size() - 1; i >= 0; i--) {
					// The bounds are strict, so a touch exactly on an item's edge misses it. For
					// example, an item at x 100 and width 160 accepts x from 100.01 to 259.99.
					if (pSceneTouchEvent.getX() > AllLargeItemList.get(i)
							.getX()
							&& pSceneTouchEvent.getX() < AllLargeItemList
									.get(i).getX()
									+ AllLargeItemList.get(i).getWidthScaled()
							&& pSceneTouchEvent.getY() > AllLargeItemList
									.get(i).getY()
							&& pSceneTouchEvent.getY() < AllLargeItemList
									.get(i).getY()
									+ AllLargeItemList.get(i)
											.getHeightScaled()
							&& !AllLargeItemList.get(i).isPositionsLocked
							&& !barScene.isAttached) {
						Log.i("temp", "touched ");
						TempToping = AllLargeItemList.get(i);
						break;
					}
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			// Every list entry is an AddedItems sprite, which is what both casts below depend on.
			if (TempToping != null) {
				if (!stopItemsMovement)
					TempToping.setPosition(pSceneTouchEvent.getX()
							- ((Sprite) TempToping).getWidthScaled() / 2,
							pSceneTouchEvent.getY()
									- ((Sprite) TempToping).getHeightScaled() / 2);
				// Only cookies are built eatable. Once the item's own mouth rectangle meets the
				// pet's, the item is snapped to the mouth position for the selected pet and shrunk
				// from scale 1 to 0 in 0.5 s, and it is eatable no more, so it is eaten once.
				if (((AddedItems) TempToping).isEatable
						&& ((AddedItems) TempToping).mouthRect.collidesWith(mouthRect)) {
					((AddedItems) TempToping).isEatable = false;
					myCxt.eatSound.play();
					if (Settings.selectedPetNo == 1) {
						TempToping.setPosition(230, 500);
					} else if (Settings.selectedPetNo == 2) {
						TempToping.setPosition(230, 460);
					} else if (Settings.selectedPetNo == 3) {
						TempToping.setPosition(230, 500);
					} else if (Settings.selectedPetNo == 4) {
						TempToping.setPosition(230, 460);
					}
					((Sprite) TempToping).registerEntityModifier(new ScaleModifier(0.5f, 1,0,
									(new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											// While the shrink runs, the held cookie stops
											// following the finger.
											stopItemsMovement = true;

										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											stopItemsMovement = false;
											 // Taking the cookie out of the list means later
											 // presses no longer pick it, although it stays
											 // attached at scale 0.
											 AllLargeItemList.remove(pItem);
											 myCxt.eatSound.stop();
										}
									})));

				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// Releasing drops the held item where it is.
			TempToping = null;
		}
		// Item dragging runs before the touch areas see the event, and the result of the normal
		// touch-area dispatch is returned.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Get scaled x and y values
	 */
	public float getX(float value) {
		// getX and getY return their input unchanged. For example, getX(55) is 55, so every scaled
		// value equals the design number.
		return value;
	}
	public float getY(float value) {
		return value;
	}

	/**
	 * Selection Screen
	 */
	public void sceneGenerator() {
		Log.i("Check", "1234");
		Log.e("Check", "5678");
		// The selection button's image is chosen by Settings.getButtonNum(), and releasing it
		// starts the selected activity.
		activitySelectionButton = new Sprite(80, 450,
				get_sprite(421, 306, (Settings.getButtonNum()) + ".png"),
				myCxt.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// ACTION_DOWN does nothing, but true is still returned, so the button binds and
				// then receives its ACTION_UP.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN);
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					Settings.startSelectedActivity(myCxt);
				return true;
			}
		};
		attachChild(activitySelectionButton);
		registerTouchArea(activitySelectionButton);
		// Resetting restarts the shared pulse from its beginning before it is registered on the
		// new button.
		buttonsModifier.reset();
		activitySelectionButton.registerEntityModifier(buttonsModifier);
	}
	public boolean isAllTexuresLoaded() {
		// The count starts from zero on each call. Any atlas not yet on the hardware resets the
		// count and ends the check with false.
		myTexturesCount = 0;
		// Counts atlases that have reached the hardware. An empty list gives 0 == 0 and so reports
		// true.
		for (int i = 0; i < myTextures.size(); i++) {
			if (!myTextures.get(i).isLoadedToHardware()) {
				myTexturesCount = 0;
				return false;
			}
			else
				myTexturesCount++;
		}
		return (myTexturesCount == myTextures.size());
	}
	/**
	 * Load an image asset into its own texture atlas and return its region
	 */
	public TextureRegion get_sprite(int width, int height, String imgName)
	{
		// Each image gets its own atlas of exactly its size, drawn at 0, 0, so the width and
		// height passed must match the asset.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(
				(myCxt.getTextureManager()), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// set 2D texture
		myTextures.add(atlas);
		// load() hands the atlas to the texture manager and the upload finishes later, which is
		// why isAllTexuresLoaded polls isLoadedToHardware.
		atlas.load();
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
				myCxt, imgName, 0, 0);// set sprite in texture
	}
	private TiledTextureRegion get_animatd_sprite(int width, int height,
			int columns, int rows, String asset_name) {
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(
				(myCxt.getTextureManager()), width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		texture.load();
		// Splits the atlas into columns × rows equal frames. For example, 504 × 151 in 3 columns
		// gives frames of 168 × 151.
		TiledTextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(texture, myCxt, asset_name, 0, 0,
						columns, rows);
		return textureRegion;
	}
	// ===========================================================
	// Override functions
	// ===========================================================
	@Override
	public void onAttached() {

		// The scene's entity tree is built here, when the scene is attached, rather than in the
		// constructor.
		super.onAttached();
		attachChild();
	}
}
