/*
 * Runs the main menu screen of the pet-care game on AndEngine: a fixed-size loading image shows
 * first, and one second later a timer builds the real menu scene, loads music and sounds, reads
 * saved settings and swaps scenes. Entries then slide in one after another through chained
 * modifiers. Buttons start gameplay, open the store or a store page, and toggle music and sound,
 * saving the choices in Prefs and the shared Settings fields. Code running on the engine's threads
 * posts message ids to myHandler so toasts and dialogs are shown through it. Lifecycle callbacks
 * pause and resume the music and forward events to the ads class.
 */
package com.ralmero.pet.care.wash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gss.store.StoreActivity;
import com.ralmero.dynamicads.TenlogixAds;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.ZoomCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivityGP;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class MainMenuActivity extends LayoutGameActivityGP {
	
	/**
	 * Message ids for myHandler's switch; a sender passes one of these to sendEmptyMessage and the
	 * matching case runs.
	 */
	public static final int showToastId = 0, showExitDialogId = 2, showRatingDialogId = 4, showdailybonusDialogId = 5, callSignIn = 6;
	/**
	 * Logical scene size in pixels; every sprite position and slide target in this class is
	 * measured in this 540x960 space.
	 */
	static int CAMERA_WIDTH = 540, CAMERA_HEIGHT = 960;
	Scene LoadingScene;
	Scene scene;
	BitmapTextureAtlas bgt, bglt, textlt;
	BuildableBitmapTextureAtlas dotla;
	ITextureRegion bgtr, bgltr, bg2tr,textltr;
	Music bgMusic;
	Sprite bg,bg1,bg2,candy,logo, pets;
	String path;
	private String message;
	Settings cxt;
	private Sound clickSound;
	public int final_y;
	AnimatedSprite play, dogEyes, monkeyEyes, store, tenlogix, dotl,soundBtn,musicBtn;
	private boolean PlayGrowing;
	AlphaModifier p1mod, p2mod, p1cmod, p2cmod, glow1mod, glow2mod;
	MoveYModifier logoModifier, petsModifier;
	IEntityModifier.IEntityModifierListener listener;
	
	/**
	 * Counts onPause calls, so onResume can tell its first call at launch from a return after a
	 * pause.
	 */
	int resume_counter;

	Handler myHandler;
	TimerHandler mytimer;
	public int btntap;
	int beatertile = 0;
	boolean beating = false;
	boolean firsttime;
	
	/**
	 * Current scale of the play button's pulse; PlayGrowing gives the direction it is moving in.
	 */
	private float PlayScale = 0.9f;
	public float rot = 1;
	Sound btns, boils;
	FrameLayout adsLayout;

	
	boolean dialogpresent=false;
	public MyDialogsGP exitDialog,AdsfreeDialog,dailyBonusDialog;
	
	
	/**
	 * Durations in seconds for the intro slides; ModifierSpeed is used for the logo and most
	 * buttons, ModifierSpeed2 for the pets picture.
	 */
	float ModifierSpeed = 0.5f, ModifierSpeed2 = 0.7f;
	Entity settingsEntity;
	static float x, y;
	boolean showingSettings;
	String toastString = "";
	String AdPlace="MainMenu";
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        
		// The camera is always 540x960 whatever the display reports, and the same numbers are
		// copied into Settings for other screens to read.
		CAMERA_HEIGHT = 960;
		Settings.Height = 960;
		CAMERA_WIDTH = 540;
		Settings.Width = 540;
		Camera camera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the fixed camera over the whole surface, so the aspect
		// ratio can change on screens that are not 9:16.
		EngineOptions EO = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				camera);
		EO.getAudioOptions().setNeedsMusic(true);
		EO.getAudioOptions().setNeedsSound(true);

		// Built here so toasts and dialogs are shown through this handler, on the thread that
		// created it, rather than from the engine's update thread that runs the timer and touch
		// code.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case showToastId:
					Toast.makeText(MainMenuActivity.this, message,
							Toast.LENGTH_SHORT).show();
					break;
				case showExitDialogId:
					exitDialog.showDialog();
					break;
				case showRatingDialogId:
					// The rating dialog appears only while the ads class reports that the user has
					// not rated the app.
					if(!TenlogixAds.isAppRatedByUser()){
						TenlogixAds.ShowRateDialog(MainMenuActivity.this);
					}
					break;
				case showdailybonusDialogId:
					dailyBonusDialog.showDialog();
					break;
				case callSignIn:
					// Starts the sign-in flow and then records the attempt in Prefs.
					beginUserInitiatedSignIn();
					Prefs.setSignIn();
					break;
				
				}
				super.handleMessage(msg);
			}
		};

		return EO;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// A different loading image is used when returning from gameplay; the flag is cleared
		// later, in the populate timer.
		if(Settings.comingFromGamePlay){
			path="load1.png";
		}else if(!Settings.comingFromGamePlay){
			path="load.png";
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The atlas is as large as the camera, so the loading image fills the screen at (0, 0).
		bglt = new BitmapTextureAtlas(this.getTextureManager(), 540, 960,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			   bgltr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bglt, this,
					path, 0, 0);
		bglt.load();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Builds the scene that holds only the loading image; the engine shows it until the timer
		// in onPopulateScene replaces it.
		LoadingScene();
		pOnCreateSceneCallback.onCreateSceneFinished(LoadingScene);
		
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// One-shot timer: after one second the callback unregisters itself, so the menu is built
		// only once even though the handler sits in the engine's update loop.
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {

			public void onTimePassed(final TimerHandler pTimerHandler) {

				// do stuff after 1 sec
				mEngine.unregisterUpdateHandler(pTimerHandler);
				scene = new Scene();
				// Must come first: loadscene uses bgtr and the click sound, and the music is
				// played below.
				loadres();
				
				// Prefs must be initialized before the music and sound flags are read, and those
				// flags decide the starting button tiles in loadscene.
				Prefs.InitializePrefs(MainMenuActivity.this);
				Settings.MusicEnable = Prefs.getMusic();
				Settings.SoundsEnable = Prefs.getSounds();
				
				// Dialogs are made before loadscene because attachChilds may post the daily-bonus
				// message, and the handler then calls dailyBonusDialog.
				MakeDialogs();
				loadscene();
				// Removes the loading image from the loading scene just before the menu scene
				// replaces it.
				bg1.detachSelf();
				mEngine.setScene(scene);
				
				if (Settings.MusicEnable) 
				{
					try {bgMusic.play();
					bgMusic.setLooping(true);
					} catch (SoundReleasedException e) {
						e.printStackTrace();
					}
				}
				
				// On return from gameplay the rating dialog is requested once, and the flag is
				// cleared so later visits to the menu skip it.
				if(Settings.comingFromGamePlay){
					myHandler.sendEmptyMessage(showRatingDialogId);
					Settings.comingFromGamePlay=false;
				}
			

			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}

	public void loadres() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		bgt = new BitmapTextureAtlas(this.getTextureManager(), 540, 960,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgtr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgt,
				this, "Menu Scene/bg.png", 0, 0);
		bgt.load();

		MusicFactory.setAssetBasePath("mfx/");

		SoundFactory.setAssetBasePath("mfx/");

		Settings.buttonsName = null;
		// Sets the shared list of button names to three entries: bath, care and dressup.
		Settings.buttonsName = new ArrayList<String>(Arrays.asList("bath",
				"care", "dressup"));
		// If an asset fails to load, the error is logged and bgMusic or clickSound stays unset.
		try {
			bgMusic = MusicFactory.createMusicFromAsset(this.mEngine
					.getMusicManager(), this, "mainmenu.ogg");
			clickSound = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "click.ogg");

		} catch (IOException e) {
			Debug.e(e);
		}

	}

	public void loadscene() {

		bg = new Sprite(0, 0, bgtr, this.getVertexBufferObjectManager());

		logo = new Sprite(23, 55, get_Sprite_region(512, 407,
				"Menu Scene/logo.png"), this.getVertexBufferObjectManager());
		
	

		dogEyes = new AnimatedSprite(340, 127, get_Animated_Sprite(150, 47,"Menu Scene/dogEyes.png", 2, 1),
				this.getVertexBufferObjectManager());
		
		monkeyEyes = new AnimatedSprite(86, 171, get_Animated_Sprite(272, 82,"Menu Scene/monkeyEyes.png", 2, 1),
				this.getVertexBufferObjectManager());
		// Starts at y = 960, just below the bottom edge, and slides up later through petsModifier.
		pets = new Sprite(61, 960, get_Sprite_region(503, 617,"Menu Scene/pets.png"), this.getVertexBufferObjectManager());

		

		// Play button
		play = new AnimatedSprite(540, 790,get_Animated_Sprite(310, 157,"Menu Scene/play.png", 2, 1),
				this.getVertexBufferObjectManager())
				{
					
					// Touch down shows the pressed tile and sets comingFromGamePlay. Touch up
					// plays the click if sounds are on, then opens the selection-and-bath screen
					// and finishes this activity. Returning true consumes the event.
					@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					// Setting this flag makes the next visit to the menu show the alternate
					// loading image and ask for a rating.
					Settings.comingFromGamePlay=true;
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
				{
					if(Settings.SoundsEnable)
					{clickSound.play();}

					Settings.FirstTime=true;
					Intent i=new Intent(MainMenuActivity.this,SelectionAndBathActivity.class);
					startActivity(i);
					finish();
					}
					return true;
				}
				
				// Runs every engine frame, so the pulse speed depends on the frame rate.
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					
					
					// Makes the scale bounce. Starting at 0.9 it grows by 0.01 per frame until it
					// passes 1.1, at about 1.11, then shrinks until it drops below 1.0, at about
					// 0.99, and grows again. After the first rise it moves between roughly 0.99
					// and 1.11.
					if(  PlayScale < 1.0 ){ PlayGrowing = true;} 
					else if( PlayScale > 1.1) {PlayGrowing =  false;}
					if(! PlayGrowing)PlayScale -= 0.01; else  PlayScale += 0.01;
					// The pulse is applied only while the tag is 0, which loadscene sets before
					// the scene is shown.
					if(play.getTag()==0)
					{
					setScale(PlayScale);
					}
					super.onManagedUpdate(pSecondsElapsed);
			}	
					
				};

		// Starts at x = 540, just past the right edge, like the other buttons, and slides in
		// during the intro chain.
		store = new AnimatedSprite(540, 823, get_Animated_Sprite(236, 112,
				"Menu Scene/store.png", 2, 1), this
				.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable) {
						clickSound.play();
					}
	
					// The store opens without finishing this activity, so the menu stays
					// underneath and onPause and onResume handle its music.
					Intent i=new Intent(MainMenuActivity.this,StoreActivity.class);
					startActivity(i);

				}
				return true;
			}

		};

		tenlogix = new AnimatedSprite(540, 828, get_Animated_Sprite(246, 121,
				"Menu Scene/tenlogix.png", 2, 1), this
				.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setCurrentTileIndex(0);
					if (Settings.SoundsEnable) {
						clickSound.play();
					}
					String url = "https://play.google.com/store/apps/developer?id=Example+Developer";
					// The rating is recorded in Prefs before the store page opens.
					Prefs.setRating();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

				}
				return true;
			}

		};

		// Music Button
		musicBtn = new AnimatedSprite(540,724,get_Animated_Sprite(212,103,"Menu Scene/music.png",2,1), this
		.getVertexBufferObjectManager()) {
	// Toggles music on touch up. Tile 0 means on and tile 1 means off. The new state goes into
	// both Settings and Prefs, and the music is started looping or paused to match.
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if(Settings.SoundsEnable){
			clickSound.play();
			}
			
			if(Settings.MusicEnable==false)
			{
				musicBtn.setCurrentTileIndex(0);
				Settings.MusicEnable = true;
				Prefs.setMusic(true);
				try {
					bgMusic.play();
					bgMusic.setLooping(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else
			{
				musicBtn.setCurrentTileIndex(1);
				Settings.MusicEnable = false;
				Prefs.setMusic(false);
				bgMusic.pause();
			}
		}
		return true;
	}
	};
	
		// Makes the button show the off tile at start when the saved setting has music disabled.
		if(Settings.MusicEnable==false)
		{
			musicBtn.setCurrentTileIndex(1);
		}
	
		soundBtn = new AnimatedSprite(540, 622, get_Animated_Sprite(198, 98,"Menu Scene/sound.png", 2, 1), this
		.getVertexBufferObjectManager()) {
	// Toggles sounds on touch up, using the same tile meaning as the music button.
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if(Settings.SoundsEnable==false)
			{
				soundBtn.setCurrentTileIndex(0);
				Settings.SoundsEnable = true;
				Prefs.setSounds(true);
			}else
			{
				// When turning sounds off, the click plays first, while sounds are still enabled.
				clickSound.play();
				soundBtn.setCurrentTileIndex(1);
				Settings.SoundsEnable = false;
				Prefs.setSounds(false);
			}
		}
		return true;
	}
	};

	
	
		// Pets rise from y = 960 to 340 in 0.7 s. Each finish listener then starts the next slide
		// from x = 540: sound to 5, music to 20, store to 51, the developer-page button to 176,
		// and last play to 315 in 0.4 s. No button therefore moves until the one before it has
		// arrived.
		petsModifier = new MoveYModifier(ModifierSpeed2, 960, 340,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {

						soundBtn.registerEntityModifier(new MoveXModifier(ModifierSpeed, 540, 5,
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

										musicBtn
												.registerEntityModifier(new MoveXModifier(ModifierSpeed, 540,
														20,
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

																store
																		.registerEntityModifier(new MoveXModifier(ModifierSpeed, 540, 51,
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

																						tenlogix
																								.registerEntityModifier(new MoveXModifier(ModifierSpeed, 540, 176, new IEntityModifier.IEntityModifierListener() {

																									@Override
																									public void onModifierStarted(
																											IModifier<IEntity> pModifier,
																											IEntity pItem) {
																									}

																									@Override
																									public void onModifierFinished(
																											IModifier<IEntity> pModifier,
																											IEntity pItem) {

																										play
																												.registerEntityModifier(new MoveXModifier(0.4f, 540, 315, new IEntityModifier.IEntityModifierListener() {

																													@Override
																													public void onModifierStarted(
																															IModifier<IEntity> pModifier,IEntity pItem) {
																													}

																													@Override
																													public void onModifierFinished(
																															IModifier<IEntity> pModifier,IEntity pItem) {

																													}
																												}));

																									}
																								}));

																					}

																				}));

															}

														}));

									}

								}));

					}
				});

		  // Shows the sound button's off tile at start when sounds are disabled.
		  if(Settings.SoundsEnable==false)
		   {
			 soundBtn.setCurrentTileIndex(1);
		   }

		// Turns on the play button's pulse; see its onManagedUpdate.
		play.setTag(0);
		// Order matters: the slides are registered before attachChilds and registerLocalTouches,
		// and the eye animation starts last once both eye sprites are attached.
		moveModifiers();
		attachChilds();
		registerLocalTouches();
		dogEyesAnimation();

	}
	
	/**
	 * Plays the dog's two frames once at 420 ms each. When they finish, the monkey's eyes are
	 * shown and animated, and that animation hands back to this one, so the two alternate with no
	 * end.
	 */
	public void dogEyesAnimation() {
		dogEyes.animate(420, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				monkeyEyes.setVisible(true);
				dogEyes.setVisible(false);

				MonkeyEyesAnimation();
			}
		});
	}

	public void MonkeyEyesAnimation() {
		monkeyEyes.animate(420, false, new AnimatedSprite.IAnimationListener() {
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {

			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

				dogEyes.setVisible(true);
				monkeyEyes.setVisible(false);

				dogEyesAnimation();
			}
		});
	}

	/**
	 * Later children draw on top, so the logo covers play and the pets. The eye sprites are
	 * children of pets, so their positions are relative to the pets picture and they slide with
	 * it. Both start hidden, so the first dog cycle runs unseen and the monkey's eyes are the
	 * first ones shown.
	 */
	public void attachChilds() {

		scene.attachChild(bg);
		scene.attachChild(pets);
		scene.attachChild(play);
		scene.attachChild(logo);
		
		scene.attachChild(store);
		scene.attachChild(tenlogix);
		scene.attachChild(musicBtn);
		scene.attachChild(soundBtn);
		pets.attachChild(dogEyes);
		dogEyes.setVisible(false);
		pets.attachChild(monkeyEyes);
		monkeyEyes.setVisible(false);
		// Daily bonus: today's date as yyyy/MM/dd is compared with the saved one. If they differ,
		// for example the saved date is the day before, today is stored and the bonus dialog is
		// posted, so it appears at most once per calendar date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		Date date = new Date();
		String ActualDate = dateFormat.format(date);
		if (Prefs.getDate().equalsIgnoreCase(ActualDate) == false) {
			Prefs.setDate(ActualDate);
			myHandler.sendEmptyMessage(showdailybonusDialogId);
		}
	}

	/**
	 * Only these five sprites get touch events; the logo, the pets and the background are not
	 * registered.
	 */
	public void registerLocalTouches() {
		scene.registerTouchArea(play);
		scene.registerTouchArea(store);
		scene.registerTouchArea(tenlogix);
		scene.registerTouchArea(musicBtn);
		scene.registerTouchArea(soundBtn);
	}

	/**
	 * Wraps the preloaded loading image in its own scene, shown while the menu loads.
	 */
	public void LoadingScene() {
		LoadingScene = new Scene();
		bg1 = new Sprite(0, 0, bgltr, this.getVertexBufferObjectManager());
		LoadingScene.attachChild(bg1);

	}

	/**
	 * Drops the logo from y = -300, above the screen, to 90. When it lands, the pets modifier
	 * starts, which sets off the whole slide chain. petsModifier must already exist, and loadscene
	 * builds it before calling this.
	 */
	public void moveModifiers() {
		logoModifier = new MoveYModifier(ModifierSpeed, -300, 90,
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						pets.registerEntityModifier(petsModifier);
					}
				});
		
		
		logo.registerEntityModifier(logoModifier);
		
	}
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Prefs are initialized here for the user id and the ads setup; the populate timer
		// initializes them again before reading the audio flags.
		Prefs.InitializePrefs(this);
		Prefs.setUserID();
		TenlogixAds.enableAds(true, true, true, true, true, true, true, true, true);
		TenlogixAds.initTenlogixAds(getApplicationContext(), "Tenlogix", false,
				TenlogixAds.ScreenOrientation_Portrait, true, true);
		TenlogixAds.getInterestitial(AdPlace,this);
		// Looked up after super.onCreate, from the layout named by getLayoutID, and passed to the
		// ads class in onStart.
		adsLayout=(FrameLayout)findViewById(R.id.adslayout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		// Skipped on the first resume at launch, since the populate timer starts the music then.
		// After a pause the music resumes only if enabled, and any exception is just logged.
		if(resume_counter>0){	
			try {
				if (Settings.MusicEnable) 
				{bgMusic.resume();
				bgMusic.setLooping(true);
				}
			} catch (Exception e) {
				Log.d("Error", "Error in    " + e);
			}
			}
	
		TenlogixAds.onResume(this);
	
	}

	@Override
	protected void onPause() {
		// Counted before anything else so the next onResume knows a pause happened.
		resume_counter++;
	
		try {
			if (Settings.MusicEnable) 
			{bgMusic.pause();
			}} catch (Exception e) {
			Log.d("Error", "Error in    " + e);
		}
		super.onPause();

		TenlogixAds.onPause(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passes the ads container and placement name to the ads class each time the activity
		// becomes visible.
		TenlogixAds.onCreate(this, adsLayout, AdPlace, null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes all ads when the activity is destroyed.
		TenlogixAds.dismissAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only requests an exit ad from the ads class for this placement.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TenlogixAds.getExitAd(AdPlace,this);
		}
		// Returns false for every key, reporting the event as not handled here.
		return false;
	}
	
	/**
	 * Stores the text in a field and signals the handler, which reads the field when it runs; a
	 * second call before then replaces the text.
	 */
	public void MakeToast(String Msg) {
		message = Msg;
		myHandler.sendEmptyMessage(showToastId);
	}
	
	public void MakeDialogs(){	
		/*#################  ================ EXIT DIALOG ==================##################################### */
		exitDialog = new MyDialogsGP(this,mEngine, true);
		// The exit dialog has three buttons: exit finishes the activity, "not now" dismisses the
		// dialog, and rate opens this package's store page and then finishes.
		exitDialog.setMyBackground(421, 306, "dialogs/exitbg.png", 421*1f, 306*1f);
		OnMyDialogClickListener onPositiveButtonClick = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				Settings.comingFromGamePlay=false;
				finish();
			}
		};
		exitDialog.setMyPositveButton(242,118, "dialogs/exit.png", onPositiveButtonClick);
		OnMyDialogClickListener onNegativeButtonClick = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				exitDialog.dismissDialog();
			}
		};
		exitDialog.setMyNegativeButton(242,118, "dialogs/notnow.png", onNegativeButtonClick);
	
		OnMyDialogClickListener onNeutralButtonClick = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				String url = "market://details?id=" + getPackageName();

				Prefs.setRating();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// If no app can open the market link, a toast is shown instead; the activity
					// still finishes just after.
					MakeToast("Unable to process this time. Please try again later.");
				}
				Settings.comingFromGamePlay=false;
				finish();
			}
		};
		exitDialog.setMyNeutralButton(242,118, "dialogs/rate.png", onNeutralButtonClick);
				
		/*#################  ================ EXIT DIALOG ENDS ==================##################################### */
		
		/*#################  ================ DAILY BONUS DIALOG ==================##################################### */

		dailyBonusDialog = new MyDialogsGP(this,mEngine,true);
		dailyBonusDialog.setMyBackground(421, 306, "dialogs/dailybonusbg.png", 421*1f, 306*1f);
		OnMyDialogClickListener onBonusPositiveButtonClick = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				// The daily bonus button passes 30 to Prefs.setCoins and then closes the dialog.
				Prefs.setCoins(30);
				dailyBonusDialog.dismissDialog();
			}
		};
		dailyBonusDialog.setMyPositveButton(242,118, "dialogs/ok.png", onBonusPositiveButtonClick);
		
	}
	@Override
	protected int getLayoutID() {
		// Layout that hosts the render surface and the ads container; getRenderSurfaceViewID names
		// the surface inside it.
		return R.layout.topads;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutRenderSurfaceView;
	}
	
	/**
	 * Gives each image its own atlas the exact size of the image, loads it, and cuts the image
	 * into col by rows tiles from (0, 0). For example, play.png at 310x157 with 2x1 tiles gives
	 * two 155x157 frames: frame 0 normal, frame 1 pressed or off.
	 */
	public TiledTextureRegion get_Animated_Sprite(int width,int height,String name,int col,int rows){
		BitmapTextureAtlas bigTex = new BitmapTextureAtlas(this.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bigTex.load();
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bigTex, this, name, 0, 0, col, rows);
	}
	
	/**
	 * Same as get_Animated_Sprite but with a single region covering the whole image.
	 */
	public ITextureRegion get_Sprite_region(int width,int height,String name){
		BitmapTextureAtlas bgTex = new BitmapTextureAtlas(this.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTex.load();
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, this,name, 0, 0);
	}
	
	/**
	 * Same as get_Sprite_region but uses plain bilinear filtering without premultiplied alpha.
	 */
	public ITextureRegion get_Sprite_region_default(int width,int height,String name){
		BitmapTextureAtlas bgTex = new BitmapTextureAtlas(this.getTextureManager(), width, height, TextureOptions.BILINEAR);
		bgTex.load();
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, this,name, 0, 0);
	}
	
	/**
	 * Walks all networks the connectivity service reports and returns true if any connected one
	 * has type name WIFI or MOBILE, compared ignoring case.
	 */
	public boolean isInternetOn() {

		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}
	
	private void showToast() {
		try {
			// Shows toastString; any exception from showing it is swallowed.
			Toast.makeText(MainMenuActivity.this, toastString, 3).show();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Sign-in results are not acted on in this screen.
	 */
	@Override
	public void onSignInFailed() {
		
	}
	@Override
	public void onSignInSucceeded() {
		
	}
	
}
