/*
 * Builds and runs an AndEngine dress-up screen where the user picks caps, glasses and dresses for
 * the selected pet. The constructor sets asset paths, creates the pet and prepares a screenshot
 * file name, then loadres creates every sprite, layer and button; none enter the scene graph until
 * addChilds runs on attach. Each of the three category buttons fills the shared ItemLayer with its
 * nine item sprites and slides a bar child scene down. addCaps, addGlasses and addDresses close
 * that bar and either put the large image on the pet or ask the activity to show the store. The
 * fields currentButtonClickedName and secondClickOnButton link the button presses, the close cross
 * and these item calls, and every atlas loaded through the helpers is kept in myTextures.
 */
package com.ralmero.pet.care.wash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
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

public class PetDressupScene extends Scene {


	/**
	 * The asset base paths are static settings of the AndEngine factories, so every later
	 * createFromAsset call with a relative name resolves under them; for example "done.png" is
	 * read from gfx/. cxt and myTextures must be set before the Animals constructor and loadres,
	 * because both use them.
	 */
	public PetDressupScene(PetDressupActivity contxt) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");
		this.cxt = contxt;
		myTextures = new ArrayList<BitmapTextureAtlas>();
		// With binding on down and move, a touch keeps going to the area it started on even after
		// the finger leaves that area.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// Animals receives the same myTextures list, so its atlases are gathered in the same list
		// as the scene's own atlases.
		mAnimal = new Animals(Settings.selectedPetNo,myTextures,cxt.getEngine(),cxt.getAssets());
		// FilePathTemp and fileName are set only when external storage is mounted. Otherwise both
		// stay null and a toast is shown instead.
		isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isSdCardAvailable) {
			FilePathTemp = "/mnt/sdcard/TempPetCareAndWash/";
			File folderTemp = new File(FilePathTemp);
			folderTemp.mkdirs();
			// The number comes from Prefs; for example 7 gives "PetCareAndWash7.png".
			Integer x = Prefs.getFileName();
			fileName = "PetCareAndWash" + x.toString() + ".png";
		} else {
			cxt.MakeToast("SD Card not found.");
		}
		loadres();
	}

	/**
	 * Resources to load in scene 
	 */
	public void loadres() {
		scr = new ScreenCapture();
		scr2 = new ScreenCapture();
		SharingBar = new Entity();
		// Each loop scales from 1 to 0.8 over 2 seconds and back over 2 seconds, which makes a
		// 4-second pulse. addChilds resets it before putting it on NextButton, so every attach
		// starts from the first step.
		buttonsModifier = new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(2,1f,0.8f), new ScaleModifier(2,0.8f,1))); //set effect/Blink
		// The glyph size is getX(55), which is 55 because getX returns its argument. Glyphs are
		// rendered into a 512x512 font texture.
		mFont = FontFactory.createFromAsset(cxt.getFontManager(),cxt.getTextureManager(), 512, 512,cxt.getAssets(),"JOINTBYPIZZADUDE.ttf", getX(55), true,Color.rgb(0, 85, 119));
		mFont.load();
		// Built with room for 10 characters and starting as "40". setText later switches it
		// between "40" and "50".
		GoldCoinText = new Text(getX(120),getY(120),mFont,"40",10,cxt.getVertexBufferObjectManager());
		bgLayer = new Entity();
		ItemLayer = new Entity();
		MainItemLayer = new Entity();
		ButtonLayer = new Entity();
		Buttons = new ArrayList<myButtons>();
		myCaps = new ArrayList<Caps>();
		myGlasses = new ArrayList<Glass>();
		myDresses= new ArrayList<Dresses>();
		bgAtlas = new BitmapTextureAtlas(cxt.getTextureManager(), 540, 960,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The background atlas is 540x960, but the sprite is stretched to the camera size.
		bg = new Sprite(0,0,get_sprite_and_Atlas("petcare/bgs/large/1.png",bgAtlas), cxt.getVertexBufferObjectManager());
		bg.setSize(cxt.cameraWidth, cxt.cameraHeight);
		// Closes the open category. On down it drops the bar child scene, clears
		// secondClickOnButton and resets the tile of the button named by currentButtonClickedName.
		// While that name is still "" no button tile changes. It returns true, so the touch goes
		// no further.
		cross = new AnimatedSprite(121, 6,get_animatd_sprite(630, 149, 2, 1, "petcare/buttons/close.png"), cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){				
					barScene.isAttached=false;
					clearChildScene();
					secondClickOnButton = false;
					if(currentButtonClickedName.equalsIgnoreCase("dresses"))
						dressesButton.setCurrentTileIndex(0);
					else	if(currentButtonClickedName.equalsIgnoreCase("caps"))
						capsButton.setCurrentTileIndex(0);
					else	if(currentButtonClickedName.equalsIgnoreCase("glasses"))
						glassesButton.setCurrentTileIndex(0);
				}
				return true;
			}
		};
		// When attached, the dialog registers Okay, removes NextButton, hides the item layer and
		// unregisters the three category buttons. After that, among the areas handled here, only
		// Okay reacts while the dialog is up.
		RatingDialog = new Sprite(getX(60), getY(420),get_sprite(421, 306, "dialogs/rating.png"),cxt.getVertexBufferObjectManager()){
			@Override
			public void onAttached() {
				registerTouchArea(Okay);
				NextButton.detachSelf();
				unregisterTouchArea(NextButton);
				super.onAttached();
				ItemLayer.setVisible(false);
				NextButton.setVisible(false);
				unregisterTouchArea(capsButton);
				unregisterTouchArea(dressesButton);
				unregisterTouchArea(glassesButton);
				unregisterTouchArea(NextButton);
			}
			@Override
			public void onDetached() {

				// Only Okay loses its touch area here; the category buttons are not registered
				// again.
				unregisterTouchArea(Okay);
				super.onDetached();

			}
		};
		// Down shows the pressed tile 1. Up plays the click if sounds are on, then removes the
		// dialog, which runs its onDetached. It then shows the sharing bar and registers that
		// bar's buttons.
		Okay = new AnimatedSprite(getX(141), getY(280), get_animatd_sprite(242, 118, 2, 1, "dialogs/ok.png"), cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){				
					setCurrentTileIndex(1);
				}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					if(Settings.SoundsEnable)
						cxt.ClickSound.play();
					setCurrentTileIndex(0);	
					RatingDialog.detachSelf();
					SharingBarCalled();
				}
				return true;
			}
		};
		// The 540x793 bar holds ItemLayer and the cross (see addChilds), and BarScene wraps it as
		// the child scene that each category button sets.
		bar = new Sprite(0,30, get_sprite(540,793, "petcare/bar.png"), cxt.getVertexBufferObjectManager()
				);
		barScene = new BarScene(bar);		
		// Tile 1 marks the category whose bar is open. A down on the already open button closes
		// the bar and sets secondClickOnButton, so the up that follows does nothing. A down on a
		// closed button records "glasses" as the current name. The up then shows this button as
		// pressed, swaps in the glasses and slides the bar down.
		glassesButton = new myButtons(200, 815, get_animatd_sprite(242, 118, 2, 1, "petdressup/buttons/glasses.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(glassesButton.getCurrentTileIndex()==1){
						glassesButton.setCurrentTileIndex(0);
						secondClickOnButton= true;
						clearChildScene();
						barScene.isAttached=false;						
					}
					else {
					currentButtonClickedName = "glasses";
					secondClickOnButton = false;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (!secondClickOnButton) {
						if (Settings.SoundsEnable)
							cxt.ClickSound.play();
						// Buttons holds the three category buttons; comparing by identity puts
						// only this one on tile 1.
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i) == this)
								Buttons.get(i).setCurrentTileIndex(1);
							else
								Buttons.get(i).setCurrentTileIndex(0);
						}
						// Detaching first clears the previous category's items, so only the nine
						// glasses remain on the bar.
						ItemLayer.detachChildren();				
						for(int i = 0; i < myGlasses.size(); i++){							
							ItemLayer.attachChild(myGlasses.get(i));							
						}
						setChildScene(barScene);
						// Slides the bar from y -480 to 50 over 0.7 s. Each open overwrites
						// barMoveModifierY, and the finish listener unregisters whatever modifier
						// that field holds at that moment.
						bar.registerEntityModifier(barMoveModifierY = new MoveYModifier(0.7f,PetDressupScene.this.getY(-480),
								PetDressupScene.this.getY(50),
								new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										// Pins the bar to its final spot, x 0 and y 50, after the
										// slide.
										bar.setPosition(PetDressupScene.this.getX(0),PetDressupScene.this.getY(50)
											);
										// The unregister runs on the update thread, not inside the
										// listener, which is called while the modifier is still
										// being updated. The cross starts taking touches only once
										// the slide has ended.
										cxt.myEngine.runOnUpdateThread(new Runnable() {
											public void run() {
												bar.unregisterEntityModifier(barMoveModifierY);
												registerTouchArea(cross);
												
											}

										}, true);
									}

								}));
						// isAttached is set as soon as the slide starts, not when it finishes.
						barScene.isAttached=true;
					} 
					return true;	
				}
				return true;
			}
		};

		// Same flow as the glasses button, but with the name "dresses" and the myDresses list.
		// After a second click, the up returns at once.
		dressesButton= new myButtons(40,815,get_animatd_sprite(242,118,2,1,"petdressup/buttons/dresses.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(dressesButton.getCurrentTileIndex()==1){
						dressesButton.setCurrentTileIndex(0);
						secondClickOnButton= true;
						clearChildScene();
						barScene.isAttached=false;						
					}
					else {
						currentButtonClickedName = "dresses";						
						secondClickOnButton = false;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if ( !secondClickOnButton) {
						if (Settings.SoundsEnable)
							cxt.ClickSound.play();
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i) == this)
								Buttons.get(i).setCurrentTileIndex(1);
							else
								Buttons.get(i).setCurrentTileIndex(0);
						}
						ItemLayer.detachChildren();				
						for(int i = 0; i < myDresses.size(); i++){							
							ItemLayer.attachChild(myDresses.get(i));							
						}
						setChildScene(barScene);
						bar.registerEntityModifier(barMoveModifierY = new MoveYModifier(0.7f, PetDressupScene.this.getY(-480),
								PetDressupScene.this.getY(50),
								new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										bar.setPosition(PetDressupScene.this.getX(0),PetDressupScene.this.getY(50)
											);
										cxt.myEngine.runOnUpdateThread(new Runnable() {
											public void run() {
												bar.unregisterEntityModifier(barMoveModifierY);
												registerTouchArea(cross);
											}

										}, true);
									}

								}));
						barScene.isAttached=true;
					}
					else return true;
				}
				return true;
			}
		};
		// Same flow again, using the name "caps" and the myCaps list.
		capsButton= new myButtons(360,815,get_animatd_sprite(242,118,2,1,"petdressup/buttons/caps.png")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if(capsButton.getCurrentTileIndex()==1){	
						capsButton.setCurrentTileIndex(0);
						secondClickOnButton= true;
						clearChildScene();
						barScene.isAttached=false;						
					}
					else 
					{
						currentButtonClickedName = "caps";
						secondClickOnButton = false;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (!secondClickOnButton) {
						if (Settings.SoundsEnable)
							cxt.ClickSound.play();
						for (int i = 0; i < Buttons.size(); i++) {
							if (Buttons.get(i) == this)
								Buttons.get(i).setCurrentTileIndex(1);
							else
								Buttons.get(i).setCurrentTileIndex(0);
						}
						ItemLayer.detachChildren();				
						for(int i = 0; i < myCaps.size(); i++){							
							ItemLayer.attachChild(myCaps.get(i));							
						}
						setChildScene(barScene);
						bar.registerEntityModifier(barMoveModifierY = new MoveYModifier(0.7f, PetDressupScene.this.getY(-480),
								PetDressupScene.this.getY(50),
								new IEntityModifier.IEntityModifierListener() {
									@Override
									public void onModifierStarted(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
									}

									@Override
									public void onModifierFinished(
											IModifier<IEntity> pModifier,
											IEntity pItem) {
										bar.setPosition(PetDressupScene.this.getX(0),PetDressupScene.this.getY(50)
											);
										cxt.myEngine.runOnUpdateThread(new Runnable() {
											public void run() {
												bar.unregisterEntityModifier(barMoveModifierY);
												registerTouchArea(cross);
											}

										}, true);
									}

								}));
						barScene.isAttached=true;
					}
					else return true;	
				}
				return true;
			}
		};

		// The order here is dresses, glasses, caps. addChilds attaches exactly indexes 0 to 2.
		Buttons.add(dressesButton);
		Buttons.add(glassesButton);
		Buttons.add(capsButton);
		
		// A 3x3 grid of caps, with columns at x 50, 210 and 370 and rows at y 140, 320 and 500,
		// numbered 1 to 9. Each image gets its own 173x121 atlas from get_sprite.
		myCaps.add(new Caps(50, 140, get_sprite(173,121, "petdressup/caps/1.png"), 1, this));
		myCaps.add(new Caps(210, 140, get_sprite(173,121, "petdressup/caps/2.png"), 2, this));
		myCaps.add(new Caps(370, 140, get_sprite(173,121, "petdressup/caps/3.png"), 3, this));
		myCaps.add(new Caps(50, 320, get_sprite(173,121, "petdressup/caps/4.png"), 4, this));
		myCaps.add(new Caps(210, 320, get_sprite(173,121, "petdressup/caps/5.png"), 5, this));
		myCaps.add(new Caps(370, 320, get_sprite(173,121, "petdressup/caps/6.png"), 6, this));
		myCaps.add(new Caps(50, 500, get_sprite(173,121, "petdressup/caps/7.png"), 7, this));
		myCaps.add(new Caps(210, 500, get_sprite(173,121, "petdressup/caps/8.png"), 8, this));
		myCaps.add(new Caps(370, 500, get_sprite(173,121, "petdressup/caps/9.png"), 9, this));
		
		// Glasses grid: columns at x 40, 195 and 350, rows at y 180, 355 and 510, numbered 1 to 9.
		// Each image has its own 163x94 atlas.
		myGlasses.add(new Glass(40, 180, get_sprite(163,94, "petdressup/glasses/1.png"), 1, this));
		myGlasses.add(new Glass(195, 180, get_sprite(163,94, "petdressup/glasses/2.png"), 2, this));
		myGlasses.add(new Glass(350, 180, get_sprite(163,94, "petdressup/glasses/3.png"), 3, this));
		myGlasses.add(new Glass(40, 355, get_sprite(163,94, "petdressup/glasses/4.png"), 4, this));
		myGlasses.add(new Glass(195, 355, get_sprite(163,94, "petdressup/glasses/5.png"), 5, this));
		myGlasses.add(new Glass(350, 355, get_sprite(163,94, "petdressup/glasses/6.png"), 6, this));
		myGlasses.add(new Glass(40, 510, get_sprite(163,94, "petdressup/glasses/7.png"), 7, this));
		myGlasses.add(new Glass(195, 510, get_sprite(163,94, "petdressup/glasses/8.png"), 8, this));
		myGlasses.add(new Glass(350, 510, get_sprite(163,94, "petdressup/glasses/9.png"), 9, this));
		
		
		// Dress tiles are laid out in three rows near y 170, 345 and 518, using slightly uneven
		// positions, and numbered 1 to 9 with 169x128 atlases.
		myDresses.add(new Dresses(35, 171, get_sprite(169,128, "petdressup/dresses/1.png"), 1, this));
		myDresses.add(new Dresses(185, 166, get_sprite(169,128, "petdressup/dresses/2.png"), 2, this));
		myDresses.add(new Dresses(342, 175, get_sprite(169,128, "petdressup/dresses/3.png"), 3, this));
		myDresses.add(new Dresses(28, 340, get_sprite(169,128, "petdressup/dresses/4.png"), 4, this));
		myDresses.add(new Dresses(183, 350, get_sprite(169,128, "petdressup/dresses/5.png"), 5, this));
		myDresses.add(new Dresses(343, 342, get_sprite(169,128, "petdressup/dresses/6.png"), 6, this));
		myDresses.add(new Dresses(25, 514, get_sprite(169,128, "petdressup/dresses/7.png"), 7, this));
		myDresses.add(new Dresses(190, 520, get_sprite(169,128, "petdressup/dresses/8.png"), 8, this));
		myDresses.add(new Dresses(347, 519, get_sprite(169,128, "petdressup/dresses/9.png"), 9, this));
		
		
		// Down sends the chart and try-other messages to the activity handler, records the
		// "Dressup" completion for the selected pet, unlocks the achievement and hides
		// ButtonLayer. Up sets cxt.CallAch only if Prefs reports the pet as completed.
		NextButton = new AnimatedSprite(getX(30), getY(420), get_animatd_sprite(242, 118, 2, 1, "done.png"), cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					cxt.myHandler.sendEmptyMessage(PetDressupActivity.showChartBoost);
					cxt.myHandler.sendEmptyMessage(PetDressupActivity.showTryOtherDialogId);
					Prefs.AddPetCompletion(Settings.selectedPetNo,"Dressup");
					cxt.UnlocAchievement();
					ButtonLayer.setVisible(false);
					this.setCurrentTileIndex(1);
				}
				else if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					if(Prefs.getPetCompletion(Settings.selectedPetNo))
					cxt.CallAch = true;
					this.setCurrentTileIndex(0);
				}
				return true;
			}
		};
		// Up plays the click if sounds are on and asks the activity's handler to show the exit
		// dialog; down only shows the pressed tile.
		Restart = new AnimatedSprite(150, 817, get_animatd_sprite(254, 126, 2, 1, "restart.png"), cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){				
					setCurrentTileIndex(1);
				}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					setCurrentTileIndex(0);
					if(Settings.SoundsEnable)
						cxt.ClickSound.play();
					cxt.myHandler.sendEmptyMessage(PetDressupActivity.showExitDialogId);
				}
				return true;
			}
		};
		// Tile 1 on down and tile 0 on up give the press feedback; the store link opens on up.
		RateUs = new AnimatedSprite(270, 817, get_animatd_sprite(254, 126, 2, 1, "rateus.png"), cxt.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){				
					setCurrentTileIndex(1);
				}else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
					if(Settings.SoundsEnable)
						cxt.ClickSound.play();
					setCurrentTileIndex(0);
					// Builds a market: URI from this app's package name and opens it with
					// ACTION_VIEW. With no app on the device to handle it, a toast says so.
					String url = "market://details?id="+cxt.getPackageName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					try {
						cxt.startActivity(i);
					} catch (ActivityNotFoundException e) {
						cxt.MakeToast("Unable to process this time. Please try again later.");
					}
				}
				return true;
			}
		};

	}

	/**
	 * The scene tree is built on attach rather than in the constructor, so loadres must already
	 * have created every entity used.
	 */
	@Override
	public void onAttached() {
		super.onAttached();
		addChilds();
	}

	/**
	 * Attaches all child entities.
	 */
	public void addChilds() {
		// Attach order sets drawing order: background first, then items, buttons, NextButton, the
		// sharing bar, and the capture entities last.
		attachChild(bgLayer);
		attachChild(MainItemLayer);
		bar.attachChild(ItemLayer);
		bar.attachChild(cross);
		mAnimal.attach();
		attachChild(ButtonLayer);
		// The fixed count 3 matches the three buttons added in loadres.
		for(int i  = 0; i < 3;i++){
			ButtonLayer.attachChild(Buttons.get(i));
			registerTouchArea(Buttons.get(i));
		}
		
		bgLayer.attachChild(bg);
		registerTouchArea(NextButton);
		attachChild(NextButton);
		buttonsModifier.reset();
		NextButton.registerEntityModifier(buttonsModifier);
		// The sharing bar begins hidden. Restart and RateUs get touch areas only in
		// SharingBarCalled.
		attachChild(SharingBar);
		SharingBar.setVisible(false);		
		SharingBar.attachChild(Restart);		
		SharingBar.attachChild(RateUs);
		// Okay and the coin text are children of RatingDialog, so they show, hide and move with
		// it.
		RatingDialog.attachChild(Okay);
		RatingDialog.attachChild(GoldCoinText);
		// A ScreenCapture entity takes its picture while it is being drawn, so it has to be in the
		// scene for capture to work.
		attachChild(scr);
		attachChild(scr2);
		
	}
	/**
	 * Sets the gold coin text on the rating dialog.
	 */
	public void setText() {
		// A count of 3 or more gives "50", and lower counts give "40"; for example, 2 gives "40".
		if (Settings.playActivities >= 3)
			GoldCoinText.setText("50");
		else
			GoldCoinText.setText("40");
	}

	/**
	 * Shows the button that leads to the next activity after this one is
	 * completed.
	 */
	public void sceneGenerator() {
		// The image name comes from Settings.getButtonNum(); for example 2 gives "2.png". A down
		// is used up with no action, and the up sends showTryOtherDialogId.
		activitySelectionButton = new Sprite(80, 450, get_sprite(421, 306,
				Settings.getButtonNum() + ".png"), cxt
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					cxt.myHandler.sendEmptyMessage(PetDressupActivity.showTryOtherDialogId);
				return true;
			}
		};
		// The sprite is both attached and registered here, so it is drawn and also receives
		// touches.
		this.attachChild(activitySelectionButton);
		this.registerTouchArea(activitySelectionButton);
	}

	/**
	 * Gets the texture region from the given atlas and keeps the atlas in
	 * the texture list.
	 * 
	 * @param atlas
	 */
	TextureRegion get_sprite_and_Atlas(String asset_name,
			BitmapTextureAtlas atlas) {
		// The caller supplies the atlas. It is recorded in myTextures and loaded, then the asset
		// is placed at 0,0, so the image must fit inside the atlas.
		myTextures.add(atlas);
		cxt.getTextureManager().loadTexture(atlas);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
				cxt, asset_name, 0, 0);
	}

	/**
	 * Use to get the sprite
	 * 
	 * @param w
	 * @param h
	 * @param asset_name
	 */
	public TextureRegion get_sprite(int w, int h, String asset_name) {
		// Creates one atlas of exactly w by h for each image, so the image must fit those sizes.
		BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
				cxt.getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		myTextures.add(tempAtlas);
		cxt.myEngine.getTextureManager().loadTexture(tempAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(tempAtlas,
				cxt, asset_name, 0, 0);
	}

	/**
	 * Use to get the animated sprite
	 * 
	 * @param w
	 * @param h
	 * @param x
	 *            Number of columns.
	 * @param y
	 *            Number of rows.
	 * @param asset_name
	 */
	public TiledTextureRegion get_animatd_sprite(int w, int h, int x, int y,
			String asset_name) {
		// w and h cover the whole sheet. For example, 242x118 with x 2 and y 1 gives two 121x118
		// tiles: tile 0 is the normal look and tile 1 the pressed look, as the handlers use them.
		BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
				cxt.getTextureManager(), w, h,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		myTextures.add(tempAtlas);
		cxt.myEngine.getTextureManager().loadTexture(tempAtlas);

		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				tempAtlas, cxt, asset_name, 0, 0, x, y);
	}

	/**
	 * getX and getY return their input unchanged, so every coordinate passed through them stays as
	 * written.
	 */
	public float getX(float OldX) {
		return OldX;
	}

	public float getY(float OldY) {
		return OldY;
	}

	/**
	 * Writes a debug log entry, using key as the tag.
	 */
	public void Log(String key, String value) {
		android.util.Log.d(key, value);
	}

	/**
	 * Both buttons are registered here, so they answer touches only after the bar has been shown
	 * this way.
	 */
	public void SharingBarCalled() {
		SharingBar.setVisible(true);
		registerTouchArea(RateUs);
		registerTouchArea(Restart);
	}

	/**
	 * Called when user select a cap.
	 * 
	 * @param name
	 */
	public void addCaps(final int name) {
		// The bar is closed and the caps button reset first, on every path, so the bar is gone
		// even when the store is shown.
		barScene.isAttached=false;
		clearChildScene();
		secondClickOnButton = false;
		capsButton.setCurrentTileIndex(0);
		// A locked cap only sends showStoreActivityId to the activity's handler and changes
		// nothing on the pet.
		if (!Prefs.getCaps(name))
			cxt.myHandler.sendEmptyMessage(PetDressupActivity.showStoreActivityId);
		else {
			// The first unlocked cap creates a 298x255 atlas and a sprite at -7,-124 under the
			// pet's capEntity. Later picks clear that atlas and load the chosen image into it at
			// 0,0, keeping the same sprite.
			if (caps == null) {
				capsAtlas = new BitmapTextureAtlas(cxt.getTextureManager(),
						298, 255, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				caps = new Sprite(
						-7,
						-124,
						get_sprite_and_Atlas("petdressup/caps/large/" + name
								+ ".png", capsAtlas),
						cxt.getVertexBufferObjectManager());
				mAnimal.capEntity.attachChild(caps);
			} else {
				capsAtlas.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						capsAtlas, cxt, "petdressup/caps/large/" + name
								+ ".png", 0, 0);
			}
		}
	}

	/**
	 * Called when an user select a glass.
	 * 
	 * @param name
	 */
	public void addGlasses(final int name) {
		// Same steps as addCaps for glasses: a locked glass sends the store message, otherwise one
		// 272x196 atlas and a sprite at 0,-15 under glassEntity are reused for every later pick.
		barScene.isAttached=false;
		clearChildScene();
		secondClickOnButton = false;
		glassesButton.setCurrentTileIndex(0);
		if (!Prefs.getGlass(name))
			cxt.myHandler.sendEmptyMessage(PetDressupActivity.showStoreActivityId);
		else {
			if (glasses == null) {
				glassesAtlas = new BitmapTextureAtlas(cxt.getTextureManager(),
						272, 196, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				glasses = new Sprite(
						0,
						-15,
						get_sprite_and_Atlas("petdressup/glasses/large/" + name
								+ ".png", glassesAtlas),
						cxt.getVertexBufferObjectManager());
				mAnimal.glassEntity.attachChild(glasses);
			} else {
				glassesAtlas.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(
						glassesAtlas, cxt, "petdressup/glasses/large/" + name
								+ ".png", 0, 0);
			}
		}
	}

	/**
	 * Called  when an user select a cloth.
	 * @param name
	 */
	public void addDresses(final int name) {
		// Same steps for dresses, using a 342x262 atlas and a sprite at 0,-5 under dressEntity.
		barScene.isAttached=false;
		clearChildScene();
		secondClickOnButton = false;
		dressesButton.setCurrentTileIndex(0);
		if (!Prefs.getDresses(name))
			cxt.myHandler.sendEmptyMessage(PetDressupActivity.showStoreActivityId);
		else {
			if (dresses == null) {
				dressesAtlas = new BitmapTextureAtlas(cxt.getTextureManager(),
						342, 262, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				dresses = new Sprite(
						0,
						-5,
						get_sprite_and_Atlas("petdressup/dresses/large/" + name
								+ ".png", dressesAtlas),
						cxt.getVertexBufferObjectManager());
				mAnimal.dressEntity.attachChild(dresses);
			} else {
				dressesAtlas.clearTextureAtlasSources();
				BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(dressesAtlas, cxt,
								"petdressup/dresses/large/" + name + ".png", 0,
								0);
			}
		}
	}
	/**
	 * Call to takes screenshots of scene.
	 * @param FileName
	 * @param msg
	 * @param isWallpaper
	 */
	public void TakeScreenShot(final String FileName, final String msg,
			final boolean isWallpaper) {
		// Captures a camera-sized frame to FileName. On success it takes a fresh file name number
		// from Prefs, shows msg and, if asked, decodes the saved file and sets it as the
		// wallpaper. The success path and the failure path both end by showing SharingBar.
		scr.capture((int) cxt.cameraWidth, (int) cxt.cameraHeight, FileName,
				new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						Integer x = Prefs.getFileName();
						fileName = "PetCareAndWash" + x.toString() + ".png";
						cxt.MakeToast(msg);
						if (isWallpaper) {
							try {
								// If setWallpaper throws an IOException, the stack trace is
								// printed and the "Wallpaper has been set." toast is skipped.
								cxt.getApplicationContext().setWallpaper(
										BitmapFactory.decodeFile(FileName));
								cxt.MakeToast("Wallpaper has been set.");
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						SharingBar.setVisible(true);
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						cxt.MakeToast("Unable to process this time. Please try again later.");
						SharingBar.setVisible(true);
					}
				});
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Any down anywhere on the scene sets onSceneClick and switches the pet to its smile face,
		// then normal dispatch to the touch areas runs.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			mAnimal.onSceneClick=true;
			mAnimal.smileExpression.setVisible(true);
			mAnimal.normalExpression.setVisible(false);
			mAnimal.waitingExpression.setVisible(false);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	public float getRandomXPositionsForItems(){
		Random ran = new Random();		
		// Since getX returns its argument, the bound is 240 - 210 + 210 = 240, so the result is a
		// whole number from 0 to 239.
		float x = ran.nextInt((int)getX(240)-(int)getX(210) + (int)getX(210));
		return x;
	}
	/**
	 * This function is used to check the locks in the game items and detach the
	 * lock sprite.
	 */
	public void checkForLocksOnImages() {
		// For each category, either unlockAll or that category's own flag detaches every child of
		// its item sprites, which removes the lock overlays. Nothing here attaches them again.
		if(Prefs.getunlockAll() || Prefs.getUnlockAllGlass()){
			for(int i = 0; i < myGlasses.size();i++)
				myGlasses.get(i).detachChildren();
		}
		if(Prefs.getunlockAll() || Prefs.getUnlockAllDresses())
		{
			for(int i = 0; i <myDresses.size() ; i++)
				myDresses.get(i).detachChildren();
		}
		if(Prefs.getunlockAll() || Prefs.getUnlockAllCaps()){
			for(int i = 0; i < myCaps.size() ; i++)
				myCaps.get(i).detachChildren();
		}
		
	}


	/**
	 * Inner class, so it can use cxt's vertex buffer manager. On detach it unregisters its own
	 * touch area, so a removed button stops getting touches.
	 */
	public class myButtons extends AnimatedSprite {

		public myButtons(float pX, float pY,
				TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTiledTextureRegion, cxt
					.getVertexBufferObjectManager());
		}

		@Override
		public void onAttached() {
			Log("Buttons", "Resgitoring");
			super.onAttached();
		}

		@Override
		public void onDetached() {
			unregisterTouchArea(this);
			super.onDetached();
		}

	}

	public boolean DontMoveItems=false;
	/**
	 * Stays empty until the first down on a category button; the cross checks it to decide which
	 * button tile to reset.
	 */
	String currentButtonClickedName="";
	/**
	 * Set by a down that closes an open bar and read by the up that follows, so that up does not
	 * open the bar again.
	 */
	boolean secondClickOnButton;
	boolean UndoCheck;
	AnimatedSprite NextButton, Restart, RateUs,Okay,cross;
	BitmapTextureAtlas bgAtlas, capsAtlas, dressesAtlas, glassesAtlas;
	Sprite bg, bar, caps, dresses, glasses,RatingDialog;
	/**
	 * Every atlas loaded through the three helpers, plus any that Animals adds.
	 */
	ArrayList<BitmapTextureAtlas> myTextures;

	Animals mAnimal;
	int myTextureCount,CurrentButton;
	myButtons dressesButton,capsButton,glassesButton ;
	ArrayList<myButtons> Buttons;
	Entity ItemLayer,bgLayer,ButtonLayer,MainItemLayer,SharingBar;
	LoopEntityModifier buttonsModifier,myLoopModifier;
	/**
	 * The most recent bar slide modifier; the finish listener removes whatever modifier this field
	 * holds.
	 */
	MoveYModifier barMoveModifierY;
	ArrayList<Caps> myCaps;
	ArrayList<Glass> myGlasses;
	ArrayList<Dresses> myDresses;
	BarScene barScene;
	Sprite  activitySelectionButton;
	public PetDressupActivity cxt;
	private ScreenCapture scr, scr2;
	private Font mFont;
	private Text GoldCoinText;
	private boolean isSdCardAvailable;
	private String FilePathTemp;
	/**
	 * Screenshot name in the form "PetCareAndWash" plus a number plus ".png", refreshed after each
	 * successful capture.
	 */
	private String fileName;
	float x,y;
	AddedItemsDressup tempSprite;
	AnimatedSprite Null;
	
}
