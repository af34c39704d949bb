/*
 * Hosts the pet dress-up game screen on AndEngine inside an Android layout that also holds an ad
 * container, and connects to Google Play Games for achievements. Engine options, resources and an
 * empty loading scene are set up first. One second after populate, a loading check builds the
 * dress-up scene and polls until its textures and the exit dialog's textures are loaded. Then a
 * message to the main-thread handler switches to the dress-up scene. That handler is the one route
 * from engine-thread code to UI work: toasts, dialogs, interstitial ads and the store screen.
 * Static Settings and Prefs values are shared with the scenes.
 */
package com.ralmero.pet.care.wash;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.gss.store.StoreActivity;
import com.ralmero.dynamicads.TenlogixAds;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.exception.SoundReleasedException;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.LayoutGameActivityGP;

public class PetDressupActivity extends LayoutGameActivityGP {
	/**
	 * Message ids for myHandler's what field; each maps to one case in handleMessage.
	 */
	public static final int showToastId = 0;
	public static final int showDecorationSceneId = 2;
	public static final int showExitDialogId = 3;
	public static final int showExchangerAd = 8;
	public static final int showStoreActivityId = 6;
	public static final int showChartBoost = 5;
	public static final int showTryOtherDialogId = 9;
	private static final int showPostToWall = 7;

	public MyDialogsGP exitDialog;
	public MyDialogsGP tryOtherDialog;

	/**
	 * Text for the next showToastId message, written by MakeToast just before that message is
	 * posted.
	 */
	private String message;

	SceneManager sceneManager;

	 float cameraWidth ;
	 float cameraHeight;

	Handler myHandler,delayHandler;

	Scene loadingScene;

	FrameLayout adsLayout;
	ImageView adcrossingbtn;

	Font mFont;
	BitmapTextureAtlas fontTexture;

	/**
	 * Static, so the handler, lifecycle callbacks and the unload code reach the one dress-up scene
	 * built by callInitializations.
	 */
	static PetDressupScene petDressupScene;

	Engine myEngine;

	SmoothCamera mCamera; 

	/**
	 * Guards callInitializations so the loading check builds the scene once, even though the check
	 * runs on every update.
	 */
	boolean isInitializationCalled;

	String AdPlace = "PetDressupActivity";

	String itemNotUsed = "";

	Sound ClickSound;
	Music catSound, dogSound, pandaSound, hippoSound, elephantSound;
	Music bgMusic,girrafSound;

	GoogleApiClient mClient;

	int ItemNumber;
	int RemainingCoins;
	/**
	 * Counts pauses; onResume uses a count above zero to skip music and lock work on the first
	 * resume after creation, before the engine has loaded bgMusic.
	 */
	int resume_counter;
	int UnlockCost;

	int itemType;


	/**
	 * When true, onSignInSucceeded unlocks an achievement instead of only showing the list.
	 */
	boolean CallAch = false;
	boolean showAch;

	String AchID;

	private String PathName;
	
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {

		super.onCreate(pSavedInstanceState);
		
		adsLayout = (FrameLayout) this.findViewById(R.id.adslayout);

		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		builder.addApi(Games.API).addApi(Plus.API)
				.addScope(Games.SCOPE_GAMES).addScope(Plus.SCOPE_PLUS_LOGIN);
		mClient = builder.build();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		final DisplayMetrics dm = new DisplayMetrics();

		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Fixed 540x960 portrait design size, stored in Settings for the scenes;
		// FillResolutionPolicy stretches it to the screen whatever the DisplayMetrics hold.
		cameraHeight = 960;
		Settings.Height = cameraHeight;
		cameraWidth = 540;
		Settings.Width = cameraWidth;

		// Smooth camera with max x and y speeds of 98 and 45 and a zoom change rate of 0.70.
		this.mCamera = new SmoothCamera(0, 0, cameraWidth, cameraHeight, 98, 45,
				0.70f);
		
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), mCamera);
		
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		
		// Built here, on the main thread, so its messages run on the UI thread even when sent from
		// the engine's update thread.
		myHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				case showToastId:

					Toast.makeText(PetDressupActivity.this, message,Toast.LENGTH_SHORT).show();

					break;

				case showDecorationSceneId:

					// Opening the dress-up scene also queues an interstitial ad through the same
					// handler.
					myHandler.sendEmptyMessage(showExchangerAd);

					// Removes "dressup" from the shared button list before checkButtonNameSize
					// runs, and builds tryOtherDialog only now, so showTryOtherDialogId works only
					// after this case has run once.
					if (Settings.buttonsName != null && Settings.buttonsName.contains("dressup")) {
						Settings.buttonsName.remove("dressup");
					}
					Settings.checkButtonNameSize("dressup");
					sceneManager.setScene(petDressupScene);					
					tryOtherDialogMethod();

					break;

				case showExitDialogId:
					exitDialog.showDialog();
					TenlogixAds.getInterestitial(AdPlace, PetDressupActivity.this);
					break;
				case showChartBoost:
					TenlogixAds.getInterestitial("PetDressupActivity1", PetDressupActivity.this);
					break;

				case showStoreActivityId:

					Intent i = new Intent(PetDressupActivity.this,StoreActivity.class);

					startActivity(i);
					break;

				case showExchangerAd:
					TenlogixAds.getInterestitial(AdPlace, PetDressupActivity.this);
					break;
					
				case showTryOtherDialogId:

					tryOtherDialog.showDialog();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		return engineOptions;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)

	throws Exception {
		// images 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");


		// Sounds 
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");

		// Fonts 

		FontFactory.setAssetBasePath("font/");



		myEngine = this.mEngine;

		try {
			// If any asset throws IOException, the loads after it are skipped and their fields
			// stay null, yet the callback below still reports resources finished.
			bgMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(),
					this, "gamePlay.ogg");
			bgMusic.setLooping(true);

			ClickSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "click.ogg");

			catSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "cat.ogg");
			catSound.setLooping(false);

			dogSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "cat2.ogg");
			dogSound.setLooping(false);

			pandaSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "panda.ogg");
			pandaSound.setLooping(false);

			hippoSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "hippo.ogg");
			hippoSound.setLooping(false);

			elephantSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "elephant.ogg");
			elephantSound.setLooping(false);
			
			girrafSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "giraff.ogg");
			girrafSound.setLooping(false);

		} catch (IOException e) {
			e.printStackTrace();
		}

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
	throws Exception {

		// The loading scene is the first one shown; the dress-up scene is built later by the
		// loading check in onPopulateScene.
		loadingScene = new LoadingGP("load1.png", this, mEngine);
		
		sceneManager = new SceneManager(this.mEngine);
		
		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);

	}

	

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback)

	throws Exception {

		// The timer fires once after one second and unregisters itself, so the setup below runs
		// once.
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				PetDressupActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);

				loadingScene.registerUpdateHandler(new IUpdateHandler() {

					@Override
					public void reset() {

					}

					@Override
					public void onUpdate(float pSecondsElapsed) {

						final IUpdateHandler loadingCheck = this;
						PetDressupActivity.this.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								if (!isInitializationCalled) {
									isInitializationCalled = true;
									callInitializations();
								}
								// This check runs on every update of the loading scene until it
								// first passes; the handler then removes itself, so
								// showDecorationSceneId is sent once.
								if (allScenesLoaded()) {
									loadingScene.unregisterUpdateHandler(loadingCheck);
									myHandler.sendEmptyMessage(showDecorationSceneId);
								}
							}
						});
					}
				});

				// Prefs must be initialised before the music and sound flags are read from them.
				Prefs.InitializePrefs(PetDressupActivity.this);

				Settings.MusicEnable = Prefs.getMusic();
				Settings.SoundsEnable = Prefs.getSounds();
				
				// exitDialog must exist before the loading check runs, because allScenesLoaded
				// reads its texture state.
				MakeDialogs();
				initializeFont();
				
				mEngine.setScene(loadingScene);

				// The music flag comes from Prefs just above; with music disabled, bgMusic is
				// loaded but never started.
				if (Settings.MusicEnable) {

					try {						
						bgMusic.play();
						bgMusic.setLooping(true);

					} catch (SoundReleasedException e) {
						e.printStackTrace();
					}
				}

				
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	public void unloadSceneTextureAtlases(Scene tempScene) {

		if (tempScene instanceof PetDressupScene) {
			// Walks the texture list from the end, unloading each atlas and clearing its sources,
			// then empties the list. Scenes of other types are left alone.
			for (int i = (petDressupScene.myTextures.size() - 1); i >= 0; i--) {
				mEngine.getTextureManager().unloadTexture(
						petDressupScene.myTextures.get(i));

				petDressupScene.myTextures.get(i).clearTextureAtlasSources();
				
				petDressupScene.back();
				System.gc();
			}

			petDressupScene.myTextures.clear();
		} 

	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	@Override
	protected void onResume() {
		// On the first resume resume_counter is still 0, so music and lock checks wait until the
		// activity has been paused at least once.
		if (resume_counter > 0) {
			try {
				if (Settings.MusicEnable) {					
					bgMusic.play();
					bgMusic.setLooping(true);				

				}

				// Re-checks item locks on return, for example from the store screen, only while
				// the dress-up scene is showing.
				if (mEngine.getScene() == petDressupScene) {
					petDressupScene.checkForLocksOnImages();
				} 


			} catch (Exception e) {
				Log.d("Error", "Error in    " + e);
			}
		}
		super.onResume();
		TenlogixAds.onResume(PetDressupActivity.this);
	}

	@Override
	protected void onPause() {
		// Incremented before anything else so the next onResume knows it follows a pause.
		resume_counter = resume_counter + 1;
		try {

			if (Settings.MusicEnable) {
				
				bgMusic.pause();				

			}
		} catch (Exception e) {
			Log.d("Error", "Error in    " + e);
		}
		super.onPause();
		TenlogixAds.onPause(PetDressupActivity.this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Ads are attached to the layout's ad container on each start, under this screen's ad
		// place name.
		TenlogixAds.onCreate(PetDressupActivity.this, adsLayout, AdPlace, null);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TenlogixAds.dismissAll(); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only on the dress-up scene. The exit dialog is posted only when not
		// already attached, so repeated presses don't stack dialogs. If that throws, the method
		// falls through and returns false, and the system handles back.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (mEngine.getScene() == petDressupScene)) {

			try {
				if (!exitDialog.hasParent())
					myHandler.sendEmptyMessage(showExitDialogId);

				return true;
			} catch (Exception e) {

			}

		}
		return false;
	}

	public void initializeFont() {

		// Font size scales with camera width: 540 × 0.06 gives 32.4. fontTexture is a separate
		// 256x256 atlas loaded beside the font's own 512x512 one.
		fontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFont = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "JOINTBYPIZZADUDE.ttf", cameraWidth * 0.06f, true, Color.WHITE);

		mEngine.getTextureManager().loadTexture(fontTexture);
		mEngine.getFontManager().loadFont(mFont);

		
	}

	public void callInitializations() {

		// Constructing the scene is expected to fill myTextures, which allScenesLoaded then polls.
		petDressupScene = new PetDressupScene(this);

		

	}

	/**
	 * Ready only when every texture of the dress-up scene is on the GPU and the exit dialog's
	 * textures are loaded. myTextureCount is reset to 0 at the start of each pass, so each pass
	 * counts again from zero. An empty texture list counts as ready, leaving the exit dialog to
	 * decide.
	 */
	public boolean allScenesLoaded() {

		petDressupScene.myTextureCount = 0;
		for (int i = 0; i < petDressupScene.myTextures.size(); i++) {
			if (!petDressupScene.myTextures.get(i).isLoadedToHardware()) {
				petDressupScene.myTextureCount = 0;
				return false;
			}

			petDressupScene.myTextureCount++;

		}

		if (petDressupScene.myTextureCount == petDressupScene.myTextures.size() && exitDialog.myTexturesLoaded()) {			
			return true;
		}

		return false;

	}
    float x;
	float y;
	
	public float getX(float i)
	   {
		   // Maps a coordinate from the 540-wide design onto cameraWidth; with the fixed 540
		   // camera, 270 → 50% → 270, so the value is unchanged. getY does the same against 960.
		   x = (i/540)*100;
		   return (x/100)*cameraWidth;
	   }
	   public float getY(float i){
		   
		   y = (i/960)*100;
		   return (y/100)*cameraHeight;
	   }
	   
	   public TiledTextureRegion get_Animated_Sprite(int width, int height , int col, int rows,String name)
		{
			// Each call makes and loads its own atlas sized width x height and places the asset at
			// 0,0, so the image must fit those bounds; the grid is split into col × rows tiles.
			BitmapTextureAtlas bigTex =  new BitmapTextureAtlas(getTextureManager(), 
					width, height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bigTex.load();
			return BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(bigTex, this, name,0,0,col, rows);			
		}
	   
	   public ITextureRegion get_Sprite(int width, int height , String name)
		{
	       // Same one-atlas-per-image approach as get_Animated_Sprite, returning a single region.
	       BitmapTextureAtlas bigTex =  new BitmapTextureAtlas(getTextureManager(), 
					width, height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			bigTex.load();
			return BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(bigTex, this, name,0,0);
		}
	   
	public void MakeToast(String Msg) {
	   // Message is stored in a shared field, so two calls before the handler runs both show the
	   // later text.
	   message = Msg;
	   myHandler.sendEmptyMessage(showToastId);
	   
	  
   }
	public void MakeDialogs() {
		// Yes leaves for the main menu and finishes this activity; No only dismisses. Both buttons
		// use 242x118 images on a 421x306 background.
		exitDialog = new MyDialogsGP(PetDressupActivity.this, mEngine,true);
		exitDialog.setMyBackground(421, 306,"dialogs/mainmenubg.png", 421f, 306f);

		OnMyDialogClickListener yesExit = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				// Switches to the loading scene before starting the main menu, then unloads the
				// dress-up textures for whatever scene the engine reports.
				sceneManager.setScene(loadingScene);
				Intent myIntent = new Intent(PetDressupActivity.this,MainMenuActivity.class);
				startActivity(myIntent);
				finish();
				unloadSceneTextureAtlases(mEngine.getScene());
			}
		};

		exitDialog.setMyPositveButton(242, 118, "dialogs/yes.png",yesExit);

		OnMyDialogClickListener noExit = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {

				exitDialog.dismissDialog();

			}
		};

		exitDialog.setMyNegativeButton(242, 118, "dialogs/notnow.png",noExit);

	}
	
	public void tryOtherDialogMethod() {
		// Rebuilt each time the dress-up scene is shown; its background image is chosen by the
		// number from Settings.getButtonNum().
		tryOtherDialog = new MyDialogsGP(PetDressupActivity.this, mEngine, true);
		tryOtherDialog.setMyBackground(421, 306,Settings.getButtonNum() + ".png", 421f, 306f);
				
		OnMyDialogClickListener gotoTry = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {

				// Pays 50 coins when three or more activities have been played, otherwise 40, then
				// starts the chosen activity.
				if(Settings.playActivities >= 3)
					Prefs.setCoins(50);
				else 
					Prefs.setCoins(40);
					
				Settings.startSelectedActivity(PetDressupActivity.this);
				
			}
		};

		tryOtherDialog.setMyPositveButton(242, 118, "dialogs/yes.png",gotoTry);

		OnMyDialogClickListener notTry = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {

				tryOtherDialog.dismissDialog();
				
				// Pays 40 coins and shows the rating dialog only if the dress-up scene and its
				// rating dialog exist; otherwise the dialog just closes.
				if (petDressupScene != null
						&& petDressupScene.RatingDialog != null) {

					Prefs.setCoins(40);
					
					petDressupScene.setText();
					petDressupScene.attachChild(petDressupScene.RatingDialog);
					
				}

			}
		};

		tryOtherDialog.setMyNegativeButton(242, 118, "dialogs/notnow.png",notTry);
	}

	@Override
	protected int getLayoutID() {
		return R.layout.menutopads;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		 
		return R.id.xmllayoutRenderSurfaceView;
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {

		// A pending unlock request wins over a pending request to view the list; CallAch is
		// cleared after the unlock so it runs once per request.
		if (CallAch) {
			UnlocAchievement();
			CallAch = false;
		} else if (showAch) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
		}

	}

	public void UnlocAchievement() {

		// Acts only when the selected pet is marked complete. Pet numbers 1 to 4 pick an id; any
		// other number leaves AchID as set before, which is null if it was never set.
		if (Prefs.getPetCompletion(Settings.selectedPetNo)) {
			if(Settings.selectedPetNo == 1) 
				AchID = "YOUR_ACHIEVEMENT_ID_1";				
			else if(Settings.selectedPetNo == 2)					
				AchID = "YOUR_ACHIEVEMENT_ID_2";					
			else if(Settings.selectedPetNo == 3) 					
				AchID = "YOUR_ACHIEVEMENT_ID_3";					
			else if(Settings.selectedPetNo == 4) 						
				AchID = "YOUR_ACHIEVEMENT_ID_4";					

			try {
				// While connected, it unlocks and then opens the list. Otherwise it starts sign-in
				// only when CallAch is set, and onSignInSucceeded retries the unlock.
				if (getApiClient().isConnected()) {

					Games.Achievements.unlock(getApiClient(), AchID);
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
			
				} else if (CallAch) {
					beginUserInitiatedSignIn();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void ShowAch() {

		try {
			// showAch is set before the connection check so that, after sign-in, onSignInSucceeded
			// opens the list.
			showAch = true;
			if (mClient.isConnected()) {
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
			}else {

				beginUserInitiatedSignIn();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void OpenSharing(String FilePath)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");	 

		share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+FilePath));

		startActivity(Intent.createChooser(share, "Share Image"));
	}
	
	
	void PosttoWall(String s)
	{
		// Stores the path in a field, then posts message id 7 to the handler.
		PathName = s;
		myHandler.sendEmptyMessage(showPostToWall);
	}
}
