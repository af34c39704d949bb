/*
 * Runs the pet bath as an AndEngine layout activity. It fixes a 540 by 960 portrait camera and
 * loads the music and sound assets. It then shows a loading scene while a one-second timer reads
 * the saved music and sound choices, builds the exit dialog and font, and either opens pet
 * selection or starts loading the bath. Scene switches, dialogs, toasts, ads and hand-offs to
 * other activities are mostly posted as messages to the Handler built in onCreateEngineOptions,
 * keyed by the integer ids declared first. Loading the bath is a poll: an update handler on the
 * loading scene builds the bath scene once, then waits until its textures and the exit dialog's
 * textures report loaded.
 */
package com.ralmero.pet.care.wash;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.ralmero.dynamicads.TenlogixAds;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.exception.SoundReleasedException;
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
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.activity.LayoutGameActivityGP;

/**
 * Started by the menu's Play: pet selection, then game selection, then the bath. Coming from
 * another activity's try-other dialog (FirstTime false) it goes straight to the bath.
 */
public class SelectionAndBathActivity extends LayoutGameActivityGP {
	/**
	 * Message ids for myHandler; each case of handleMessage reacts to one of them, and an id with
	 * no case falls to the default and does nothing.
	 */
	public static final int showToastId = 0;
	public static final int showGameSelectionSceneId = 1;
	public static final int loadBathSceneId = 2;
	public static final int showExitDialogId = 3;
	public static final int startDressupActivityId = 4;
	/**
	 * Shows an interstitial under this activity's ad place name with "1" appended, so it differs
	 * from the place the exit dialog uses.
	 */
	public static final int showChartBoost = 5;
	public static final int startCareActivityId = 7;
	public static final int showTryOtherDialogId = 9;
	public static final int showBathSceneId = 10;

	/**
	 * exitDialog is built in MakeDialogs during the population timer, before the bath can load, so
	 * allScenesLoaded can read it; tryOtherDialog is rebuilt each time the bath scene is shown.
	 */
	public MyDialogsGP exitDialog;
	public MyDialogsGP tryOtherDialog;

	/**
	 * Text for the next toast: MakeToast writes it and the handler reads it later, so two calls
	 * before the handler runs both show the second text.
	 */
	private String message;

	SceneManager sceneManager;

	float cameraWidth;
	float cameraHeight;

	Handler myHandler;

	Scene loadingScene;

	FrameLayout adsLayout;

	Font mFont;

	/**
	 * Static, so it outlives this instance; callInitializations replaces it each time the bath is
	 * loaded.
	 */
	static PetBathScene petBathScene;

	SmoothCamera camera;

	/**
	 * Keeps the bath scene from being built more than once while the loading poll runs every
	 * frame.
	 */
	boolean isInitializationCalled;

	String AdPlace = "SelectionAndBathActivity";

	Sound ClickSound;
	Music monkeySound, catSound, bearSound, catSound2;
	Music perfumeSound, shower, machineSound, waterbubbles, clippingnail;
	Music bgMusic;

	/**
	 * Counts onPause calls; onResume restarts music only once this is above zero, so on the first
	 * resume the population timer starts the music.
	 */
	int resume_counter;

	/**
	 * When set, a successful sign-in retries UnlocAchievement once and then clears it.
	 */
	boolean CallAch = false;

	String AchID;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {

		super.onCreate(pSavedInstanceState);

		adsLayout = (FrameLayout) this.findViewById(R.id.adslayout);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		// The camera is 540 wide and 960 tall in world units, stored in Settings for the other
		// scenes; FillResolutionPolicy stretches it over the whole screen.
		cameraHeight = 960;
		Settings.Height = cameraHeight;
		cameraWidth = 540;
		Settings.Width = cameraWidth;

		// SmoothCamera caps movement at 98 units per second across and 45 down, and zoom change at
		// 0.70 per second.
		this.camera = new SmoothCamera(0, 0, cameraWidth, cameraHeight, 98, 45,
				0.70f);

		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), camera);

		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);

		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);

		// Created here, while the engine is being set up, so it exists before any scene or timer
		// sends to it.
		myHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				case showToastId:

					Toast.makeText(SelectionAndBathActivity.this, message,Toast.LENGTH_SHORT).show();

					break;

				case showGameSelectionSceneId:

					sceneManager.setScene(new PetGameSelectionScene(SelectionAndBathActivity.this));
					break;

				// Shows the loading scene and polls each frame until the bath is ready.
				case loadBathSceneId:

					sceneManager.setScene(loadingScene);
					loadingScene.registerUpdateHandler(new IUpdateHandler() {

						@Override
						public void reset() {

						}

						@Override
						public void onUpdate(float pSecondsElapsed) {
							// Kept so the runnable can unregister this same handler from the
							// loading scene once loading is done.
							final IUpdateHandler loadingCheck = this;
							SelectionAndBathActivity.this.runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									if (!isInitializationCalled) {
										isInitializationCalled = true;
										callInitializations();
									}
									// Loading ends only when both the bath scene and the exit
									// dialog report their textures loaded; until then this check
									// runs again next frame.
									if (allScenesLoaded()) {
										loadingScene.unregisterUpdateHandler(loadingCheck);
										myHandler.sendEmptyMessage(showBathSceneId);
									}
								}
							});
						}
					});
					break;

				case showBathSceneId:

					// Takes bath out of the round; checkButtonNameSize then counts it and refills
					// an emptied list. From the menu buttonsName is null, so it becomes bath,
					// care, dressup minus bath, that is care then dressup, and playActivities
					// becomes 1. If only bath was left, removing it empties the list, which
					// refills to care, dressup.
					if (Settings.buttonsName != null && Settings.buttonsName.contains("bath")) {
						Settings.buttonsName.remove("bath");
					}
					Settings.checkButtonNameSize("bath");
					sceneManager.setScene(petBathScene);
					// Built only now because its background comes from getButtonNum, which reads
					// the round just updated; care at the head gives 2.png.
					tryOtherDialogMethod();

					break;

				case showExitDialogId:
					exitDialog.showDialog();
					TenlogixAds.getInterestitial(AdPlace, SelectionAndBathActivity.this);
					break;

				// Both hand-offs finish this activity, so back from the next one does not return
				// here.
				case startDressupActivityId:

					Intent dressup = new Intent(SelectionAndBathActivity.this, PetDressupActivity.class);
					startActivity(dressup);
					finish();
					break;

				case startCareActivityId:

					Intent care = new Intent(SelectionAndBathActivity.this, PetCareActivity.class);
					startActivity(care);
					finish();
					break;

				case showChartBoost:
					TenlogixAds.getInterestitial(AdPlace + "1", SelectionAndBathActivity.this);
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
		// Asset roots: images under gfx, music and sounds under mfx, fonts under font; each file
		// name below is relative to its root.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");

		FontFactory.setAssetBasePath("font/");

		// An IOException stops at the failing asset, leaving it and the ones after it null, and
		// the callback below still reports resources finished.
		try {
			bgMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(),
					this, "gamePlay.ogg");
			bgMusic.setLooping(true);

			ClickSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "click.ogg");

			monkeySound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "monkey.ogg");
			monkeySound.setLooping(false);

			catSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "cat.ogg");
			catSound.setLooping(false);

			bearSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "bear.ogg");
			bearSound.setLooping(false);

			catSound2 = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "cat2.ogg");
			catSound2.setLooping(false);

			// The tool sounds loop while a tool is in use; the bath pauses them itself.
			perfumeSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "perfume.ogg");
			perfumeSound.setLooping(true);

			shower = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "shower.ogg");
			shower.setLooping(true);

			machineSound = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "machine.ogg");
			machineSound.setLooping(true);

			waterbubbles = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "waterbubbles.ogg");
			waterbubbles.setLooping(true);

			clippingnail = MusicFactory.createMusicFromAsset(this
					.getMusicManager(), this, "clippingnail.ogg");
			clippingnail.setLooping(true);

		} catch (IOException e) {
			e.printStackTrace();
		}

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
	throws Exception {

		// The loading scene is the engine's first scene; the scene manager is made here so the
		// handler and timer can switch scenes later.
		loadingScene = new LoadingGP("load1.png", this, mEngine);

		sceneManager = new SceneManager(this.mEngine);

		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);

	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback)

	throws Exception {

		// Setup waits one second on the engine clock, so the loading scene is shown for at least
		// that long; the timer unregisters itself and runs once.
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				SelectionAndBathActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);

				// Prefs must be initialized before the music and sound choices are read from it.
				Prefs.InitializePrefs(SelectionAndBathActivity.this);

				Settings.MusicEnable = Prefs.getMusic();
				Settings.SoundsEnable = Prefs.getSounds();

				// The exit dialog is made before the bath can start loading, because
				// allScenesLoaded checks its textures.
				MakeDialogs();
				initializeFont();

				// From the menu the pet is chosen first; otherwise selectedPetNo is already set.
				if (Settings.FirstTime) {
					sceneManager.setScene(new PetSelectionScene(SelectionAndBathActivity.this));
				} else {
					myHandler.sendEmptyMessage(loadBathSceneId);
				}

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

	/**
	 * Acts only on a bath scene: it unloads the bath textures from last to first through the
	 * texture manager, clears each atlas's sources and then empties the list; any other scene is
	 * left alone.
	 */
	public void unloadSceneTextureAtlases(Scene tempScene) {

		if (tempScene instanceof PetBathScene) {
			for (int i = (petBathScene.myTextures.size() - 1); i >= 0; i--) {
				mEngine.getTextureManager().unloadTexture(
						petBathScene.myTextures.get(i));

				petBathScene.myTextures.get(i).clearTextureAtlasSources();

				petBathScene.back();
				System.gc();
			}

			petBathScene.myTextures.clear();
		}

	}

	@Override
	protected void onResume() {
		// Skipped on the first resume; after that, music restarts if enabled, and any error here
		// is only logged.
		if (resume_counter > 0) {
			try {
				if (Settings.MusicEnable) {
					bgMusic.play();
					bgMusic.setLooping(true);

				}

				// A pet may have been bought in the store opened from the selection scene.
				if (mEngine.getScene() instanceof PetSelectionScene) {
					((PetSelectionScene) mEngine.getScene()).removeLock();
				}

			} catch (Exception e) {
				Log.d("Error", "Error in    " + e);
			}
		}
		super.onResume();
		TenlogixAds.onResume(SelectionAndBathActivity.this);
	}

	@Override
	protected void onPause() {
		// Counting here lets onResume tell a return from the first start.
		resume_counter = resume_counter + 1;
		try {

			if (Settings.MusicEnable) {

				bgMusic.pause();

			}
		} catch (Exception e) {
			Log.d("Error", "Error in    " + e);
		}
		super.onPause();
		TenlogixAds.onPause(SelectionAndBathActivity.this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Ads are set up on each start against the ad frame found in onCreate.
		TenlogixAds.onCreate(SelectionAndBathActivity.this, adsLayout, AdPlace, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TenlogixAds.dismissAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only while the bath scene is current: it asks for the exit dialog unless
		// the dialog is already attached, and consumes the key. Otherwise the method returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (mEngine.getScene() == petBathScene)) {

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

		// Font size is 6% of the camera width, 540 × 0.06 = 32.4 units, drawn white and
		// antialiased on a 512 by 512 texture.
		mFont = FontFactory.createFromAsset(this.getFontManager(), this.getTextureManager(), 512, 512, this.getAssets(), "JOINTBYPIZZADUDE.ttf", cameraWidth * 0.06f, true, Color.WHITE);

		mEngine.getFontManager().loadFont(mFont);

	}

	public void callInitializations() {

		// Builds a new bath scene on each call; the loading poll calls it once per load.
		petBathScene = new PetBathScene(this);

	}

	public boolean allScenesLoaded() {
		return petBathScene.isAllTexuresLoaded() && exitDialog.myTexturesLoaded();
	}

	public void MakeToast(String Msg) {
		message = Msg;
		myHandler.sendEmptyMessage(showToastId);
	}

	public void MakeDialogs() {
		// Yes shows the loading scene, starts the menu, finishes this activity and passes the
		// engine's current scene to unloadSceneTextureAtlases; Not now only dismisses the dialog.
		exitDialog = new MyDialogsGP(SelectionAndBathActivity.this, mEngine,true);
		exitDialog.setMyBackground(421, 306,"dialogs/mainmenubg.png", 421f, 306f);

		OnMyDialogClickListener yesExit = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {
				sceneManager.setScene(loadingScene);
				Intent myIntent = new Intent(SelectionAndBathActivity.this,MainMenuActivity.class);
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
		tryOtherDialog = new MyDialogsGP(SelectionAndBathActivity.this, mEngine, true);
		// The background is named by the number of the next activity, 1 to 3.
		tryOtherDialog.setMyBackground(421, 306,Settings.getButtonNum() + ".png", 421f, 306f);

		OnMyDialogClickListener gotoTry = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {

				// Same amounts as the bath's rating dialog text.
				if(Settings.playActivities >= 3)
					Prefs.setCoins(50);
				else
					Prefs.setCoins(25);

				// Opens the activity at the head of the round and finishes this one.
				Settings.startSelectedActivity(SelectionAndBathActivity.this);

			}
		};

		tryOtherDialog.setMyPositveButton(242, 118, "dialogs/yes.png",gotoTry);

		OnMyDialogClickListener notTry = new OnMyDialogClickListener() {

			@Override
			public void onMyClick() {

				tryOtherDialog.dismissDialog();

				// Acts only when a bath scene with a rating dialog exists: it passes 25 coins,
				// refreshes the scene's text and attaches the rating dialog in place of the
				// try-other dialog.
				if (petBathScene != null
						&& petBathScene.RatingDialog != null) {

					Prefs.setCoins(25);

					petBathScene.setText();
					petBathScene.attachChild(petBathScene.RatingDialog);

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

		// The flag is cleared after the call, so a request causes at most one retry.
		if (CallAch) {
			UnlocAchievement();
			CallAch = false;
		}

	}

	/**
	 * Unlocks the selected pet's achievement once bath, care and dress-up are all done for it.
	 */
	public void UnlocAchievement() {

		// Pets 1 to 4 each map to their own achievement id; any other number leaves AchID as it
		// was.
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
				// If connected, it unlocks the achievement and opens the achievements list with
				// request code 1. If not connected and a retry is pending, it starts sign-in,
				// whose success comes back through onSignInSucceeded.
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
}
