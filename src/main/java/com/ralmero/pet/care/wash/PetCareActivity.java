/*
 * Runs the pet-care game screen on AndEngine with a fixed 540x960 portrait camera. It loads the
 * music and sound assets and shows a loading scene. A one-second timer then builds PetCareScene on
 * the update thread and checks every frame until its textures and the exit dialog's textures are
 * on the hardware. Once they are, it posts to myHandler, which switches to the pet scene on the
 * handler's thread and builds the try-other dialog. Engine-side code also reaches toasts, dialogs,
 * ads and the store through myHandler message ids. The showAch and CallAch flags carry an
 * achievement request across a Google Play Games sign-in.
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
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.LayoutGameActivityGP;

public class PetCareActivity extends LayoutGameActivityGP {
	
	/**
	 * Message ids that myHandler switches on through msg.what, so each id must stay distinct;
	 * showPostToWall (7) is declared further down as a private constant.
	 */
	public static final int showToastId=0;
	public static final int showDecorationSceneId=2;
	public static final int showExitDialogId=3;
	public static final int showChartBoost=5;
	public static final int showStoreActivityId=6;
	public static final int showHeyzapAd=8;
	public static final int showTryOtherDialogId=9;
	public static final int shownativeXAd=10;
	public static final int showRatingDialogId=11;
	/**
	 * Placement name passed to TenlogixAds in onStart and in the exit, showHeyzapAd and
	 * shownativeXAd handler cases.
	 */
	String AdPlace="PetCareActivity";
	public MyDialogsGP exitDialog,RaingDialog;
	public MyDialogsGP tryOtherDialog;
	Handler delayHandler;
	/**
	 * Static, so one scene reference is shared by every instance of this activity. It stays null
	 * until callInitializations runs on the update thread.
	 */
	static PetCareScene petCareScene;
	
	int ItemNumber;
   SmoothCamera mCamera;
   float cameraHeight,cameraWidth;
	private String message;
	Engine myEngine;
	FrameLayout adsLayout;
	GoogleApiClient mClient;
	float x;
	float y;
	
	/**
	 * Keeps callInitializations to a single call even though the loading check runs on every
	 * frame.
	 */
	boolean isInitializationCalled;
	SceneManager sceneManager; //The object which is will used for managing our levels
	
	Handler myHandler;
	
	Scene loadingScene;
	/**
	 * Raised in onPause, so onResume can tell a return from the foreground from the first resume,
	 * when music is started in onPopulateScene instead.
	 */
	int resume_counter;
	
	Font mFont;
	BitmapTextureAtlas fontTexture;
	
	// bacground screen sound
	Music bgMusic;
	Music perfumeSound;
	Sound ClickSound;
	
	
	Music lotionSound;
	Sound heartBeatSound;
	Music catSound;
	Music dogSound;
	Music pandaSound;
	Music hippoSound;
	Music elephantSound;
	Music girrafSound;
	Music feederSound;
	Sound eatSound;
	Sound thermometerSound;
	Sound injectionSound;
	private static final int showPostToWall=7;
	String itemNotUsed="";
	
	 int UnlockCost;
	 int itemType;
	 int RemainingCoins;
	 String AchID;
	 @Override
	 public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		 
		 super.onCreateContextMenu(menu, v, menuInfo);}

	@Override
	public org.andengine.engine.options.EngineOptions onCreateEngineOptions() {
    DisplayMetrics displayMetrics=new DisplayMetrics ();
		
		
		  getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	    
		    
		   	 // The game world is a fixed 540x960 whatever the display size. Settings.Height and
		   	 // Settings.Width publish it to other classes, and FillResolutionPolicy stretches it
		   	 // over the screen.
		   	 cameraHeight=960; 
	   		 Settings.Height=cameraHeight;
	   		
	   		 cameraWidth=540;
	   		 
	   		Settings.Width=cameraWidth;
	   		 
	   		
		// SmoothCamera arguments after the size are the maximum x speed 98, y speed 45 and zoom
		// change 0.7 per second.
		mCamera = new SmoothCamera(0, 0, cameraWidth, cameraHeight, 98, 45, 0.7f);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),mCamera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		/*
		 * Intializing the handler object which will recieve 
		 * the messages from GameActivity Thread to 
		 * update views etc ....
		 */
		myHandler=new Handler()
		{

		   @Override
		  public void handleMessage(Message msg)
		  {
			 switch(msg.what)
			 {
			  case showToastId:
			   // message is read only when this case runs, so a second MakeToast call made before
			   // then replaces the first call's text.
			   Toast.makeText(PetCareActivity.this,message, Toast.LENGTH_SHORT).show();	  
			   break;
			  case showChartBoost:
				  TenlogixAds.getInterestitial("PetCareActivity1",PetCareActivity.this);
				  
			   break;
			case showStoreActivityId:{
				  Intent i=new Intent(PetCareActivity.this,StoreActivity.class);
				  startActivity(i);  
			   }
			   break;
			case showPostToWall:
				
				break;
		
			// Order matters in this case: queue an ad request, drop "care" from
			// Settings.buttonsName, let Settings.checkButtonNameSize react, show the pet scene,
			// then build tryOtherDialog. tryOtherDialog is null until this case runs, so
			// showTryOtherDialogId must not arrive before it.
			case showDecorationSceneId:
		
			  
			  // This send only queues the message; it is handled after the current case returns.
			  myHandler.sendEmptyMessage(shownativeXAd);
				
				
			  
			  if(Settings.buttonsName != null)
					
				{
					
					if(Settings.buttonsName.contains("care"))
					
						Settings.buttonsName.remove("care");
					}
				
				 Settings.checkButtonNameSize("care");	
				
			
			  sceneManager.setScene(petCareScene);
			   
			   
			  
			
			  tryOtherDialogMethod();
			   
			   break; 
			   
			   
			 case showExitDialogId:
				  
				  exitDialog.showDialog();
					
				  TenlogixAds.getInterestitial(AdPlace,PetCareActivity.this); 
				
				   
				   
			   break;
			   
			 case showHeyzapAd:
				  
				 TenlogixAds.getInterestitial(AdPlace,PetCareActivity.this); 
				  
				  
				  
				   break;
			   
			 case shownativeXAd:
				
				 TenlogixAds.getInterestitial(AdPlace,PetCareActivity.this); 
				  
				  break;  
				 
				   
				  
			 case showTryOtherDialogId:
					  
					  tryOtherDialog.showDialog();
					  
					  break;
					  
			 case showRatingDialogId:
					  
					  RaingDialog.showDialog();
					  
					  break;      
						  
			 }
			 
			 
		    super.handleMessage(msg);
		 
		    
		 }
		};
		return engineOptions;
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		 
 		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("mfx/");
		FontFactory.setAssetBasePath("font/");
		myEngine=this.mEngine;
		
		
		// If one asset throws, the fields after it stay null, yet onCreateResourcesFinished is
		// still called below.
		try 
		{
			// Audio Functions setup....
			bgMusic = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "gamePlay.ogg");
			bgMusic.setLooping(true);
			
			ClickSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"click.ogg");
			
			lotionSound = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "lotion.ogg");
			lotionSound.setLooping(true);
			
			heartBeatSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"heartBeat.ogg");
			
			// adding injection sound...
			injectionSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"injection.ogg");
			
			perfumeSound = MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "perfume.ogg");
			perfumeSound.setLooping(true);
			
			thermometerSound= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"thermometer.ogg");
			
			eatSound= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "eat.ogg");
			
			feederSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "feeder.ogg");
			feederSound.setLooping(true);
			
			catSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "cat.ogg");
			// The animal sounds play once per play call, while bgMusic, lotionSound, perfumeSound
			// and feederSound repeat.
			catSound.setLooping(false);
			
			
			dogSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "dog1.ogg");
			dogSound.setLooping(false);
			
			pandaSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "panda.ogg");
			pandaSound.setLooping(false);
			
			hippoSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "hippo.ogg");
			hippoSound.setLooping(false);
			
			elephantSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "elephant.ogg");
			elephantSound.setLooping(false);
			
			girrafSound= MusicFactory.createMusicFromAsset(this.getMusicManager(), this, "giraff.ogg");
			girrafSound.setLooping(false);
			
			
			

		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
				pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		
		// The loading scene is the first one shown. sceneManager is created here so it exists
		// before showDecorationSceneId or the exit dialog use it.
		loadingScene=new LoadingGP("load1.png",this, mEngine);
		sceneManager=new SceneManager(mEngine);
		pOnCreateSceneCallback.onCreateSceneFinished(loadingScene);
	}


	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
		//This thread will generate the ENGINE INITIALIZED messages
		//for the MainThread
		mEngine.registerUpdateHandler(new TimerHandler(1f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				
				mEngine.unregisterUpdateHandler(pTimerHandler);
				loadingScene.registerUpdateHandler(new IUpdateHandler() 
				{
					
				public void reset() {}
					
				  public void onUpdate(float pSecondsElapsed) 
				   {
				   final IUpdateHandler loadingCheck = this;
				   // Each frame posts a runnable to the update thread. Building the scene first
				   // matters because allScenesLoaded reads petCareScene right after.
				   runOnUpdateThread(new Runnable()
					 {
				    public void run()
					   {
					    
						   if(!isInitializationCalled)
						   {
							  isInitializationCalled=true; 
							  callInitializations();
						   }
						   if(allScenesLoaded())
							  {
							
							   // The scene switch and dialog setup go through myHandler, so they
							   // run on the thread that created the handler in
							   // onCreateEngineOptions rather than on the update thread. The check
							   // then removes itself, so they are sent once.
							   loadingScene.unregisterUpdateHandler(loadingCheck);
							   myHandler.sendEmptyMessage(showDecorationSceneId);
							  }
					     }//run close
					 });//Runnable close
					
				   
				   }
				 });
				
				// Prefs are loaded before the music and sound flags are read. exitDialog is built
				// in this same callback, before the loading check's first frame calls
				// exitDialog.myTexturesLoaded().
				Prefs.InitializePrefs(PetCareActivity.this);
				Settings.MusicEnable=Prefs.getMusic();
				Settings.SoundsEnable=Prefs.getSounds();
			 	MakeDialogs();
			 	initializeFont();
			 	mEngine.setScene(loadingScene);
			 	
			 	if(Settings.MusicEnable)
	     	 	{
			 		try {
						
			 			bgMusic.play();
			 			bgMusic.setLooping(true);
					} catch (SoundReleasedException e) {
						
						e.printStackTrace();
					}
			 	}
			
				
				}
			}));
		
			// Population is reported as finished at once; the timer work above runs later.
			pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	
	
	
	
	/**
	 * Acts only when the given scene is a PetCareScene. It walks petCareScene.myTextures from last
	 * to first, unloading each atlas and clearing its sources, then empties the list.
	 */
	public void unloadSceneTextureAtlases(Scene myScene)
	{
		if(myScene instanceof PetCareScene)
		{
			for(int i=petCareScene.myTextures.size()-1;i>=0;i--)
			{
				mEngine.getTextureManager().unloadTexture(petCareScene.myTextures.get(i));
				petCareScene.myTextures.get(i).clearTextureAtlasSources();
				petCareScene.back();
				System.gc();
				
			}
			petCareScene.myTextures.clear();
		}
	}
	
	
	
			@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		 Prefs.InitializePrefs(this);
		 Prefs.setUserID();
		 adsLayout=(FrameLayout) this.findViewById(R.id.adslayout);
		 // mClient asks for the Games and Plus APIs with their scopes. ShowAch tests
		 // mClient.isConnected(), while the achievement intents use getApiClient().
		 GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
		 builder.addApi(Games.API).addApi(Plus.API).addScope(Games.SCOPE_GAMES).addScope(Plus.SCOPE_PLUS_LOGIN);
		 mClient = builder.build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		    // Skipped on the first resume. After a pause, music restarts when enabled, and locks
		    // are rechecked if the pet scene is the one showing.
		    if(resume_counter>0){
		        	try{
		        		if(Settings.MusicEnable)
					{
		        			bgMusic.play();
		        			bgMusic.setLooping(true);
					}
		        		if(mEngine.getScene() == petCareScene)
				  {
				  petCareScene.checkForLocksOnImages();
				  }
				}
				
				catch(Exception e){Log.d("Error", "Error in    "+e);}
				
		 }
		    
		    TenlogixAds.onResume(this);
		
	}

	@Override
	protected void onPause() {
	
		resume_counter++;
		try
		{
			// Pauses only when music is enabled, mirroring the play call in onResume.
			if(Settings.MusicEnable)
				bgMusic.pause();
		}
		catch (Exception e) {Log.d("Error", "Error in    "+e);}
		super.onPause();
		 TenlogixAds.onPause(this);
	}

	@Override
	public void onStart() 
	{
	super.onStart();
	delayHandler=new Handler();
	
	// adsLayout was looked up in onCreate from the topads layout, so it is available by the time
	// onStart runs.
	TenlogixAds.onCreate(this,adsLayout,AdPlace,null);
	
	
	}
	@Override
	public void onStop() 
	{
	  
		super.onStop();
		
		 
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
		TenlogixAds.dismissAll();
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed only on the pet scene. The hasParent test keeps the exit dialog from
		// being requested again while it is attached. If the test throws, control falls through
		// and false hands the key to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.mEngine.getScene() == petCareScene)
		{
			try
			{
				if(!exitDialog.hasParent())
				{
					 myHandler.sendEmptyMessage(showExitDialogId);
				}
				return true;
			}
			catch(Exception e){}
		}
		return false;
		
	}
	
	
	public void initializeFont()
	{
		 fontTexture = new BitmapTextureAtlas(getTextureManager(),256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// Font size is 6% of the camera width: 540 * 0.06 = 32.4. The font uses its own
			// 512x512 texture, separate from fontTexture.
			mFont = FontFactory.createFromAsset(this.getFontManager(),this.getTextureManager(),512,512,getAssets(),"JOINTBYPIZZADUDE.ttf",cameraWidth * 0.06f, true,Color.WHITE);
		    
		    mEngine.getTextureManager().loadTexture(this.fontTexture);
		    mEngine.getFontManager().loadFont(this.mFont);
	}
	public void callInitializations()
	{
		   petCareScene=new PetCareScene(this);
		   
	}	
	
	
	public boolean allScenesLoaded()
	{
		// The count starts from zero on each call. A texture still missing from hardware resets
		// myTexturesCount to zero and returns at once, so a partial count never reaches the final
		// comparison. With an empty texture list the count and size are both 0, and the result
		// rests only on exitDialog.myTexturesLoaded().
		petCareScene.myTexturesCount=0;
		for(int i=0;i<petCareScene.myTextures.size();)
			  {
			   if(petCareScene.myTextures.get(i).isLoadedToHardware())
			  {
			   petCareScene.myTexturesCount++;
			   i++;
			  }
			   else
			  {
				petCareScene.myTexturesCount=0;
			   return false;
			  }
			  }
			  return (petCareScene.myTexturesCount==petCareScene.myTextures.size() && exitDialog.myTexturesLoaded());
	}

	 //Methods for setting Positions of entities
	public float getX(float x1)
		{
			
			 // Scales a coordinate from the 540-wide design space to the camera width; with
			 // cameraWidth at 540 it comes back unchanged, e.g. 270 gives 50 and then 270. It also
			 // overwrites the field x.
			 x = (x1 / 540) * 100;
			 return ((x / 100) * (cameraWidth));
		}

	public float getY(float y1)
	{
		
		// Same scaling for heights against 960; for example 480 gives 50 and then 480 while
		// cameraHeight is 960.
		y = (y1 / 960) * 100;
		return ((y / 100) * (cameraHeight));
	}
		
	/**
	 * Each call makes and loads a new pw by ph atlas and cuts col by rows tiles from the asset
	 * placed at its origin, so the image must fit inside pw by ph. The atlas is not added to
	 * petCareScene.myTextures here.
	 */
	public TiledTextureRegion get_Animated_Sprite(int pw,int ph,int col,int rows,String name)
	{ 
	 	 BitmapTextureAtlas  bigTex= new BitmapTextureAtlas(this.getTextureManager(),pw, ph, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 bigTex.load();
		 return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bigTex,this,name, 0, 0, col,rows);
	}	
	
	public ITextureRegion get_Sprite(int pw,int ph,String name)
	{
		BitmapTextureAtlas  bigTex= new BitmapTextureAtlas(this.getTextureManager(),pw, ph, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		 bigTex.load();
		 return BitmapTextureAtlasTextureRegionFactory.createFromAsset(bigTex,this,name, 0, 0);
}
	//Used For displaying toast
		public void MakeToast(String Msg)
		{
		 message=Msg;
		 myHandler.sendEmptyMessage(showToastId);
		}	
	
		
		
	public void MakeDialogs()
		{
			
		
	// for exiting the game..	
		exitDialog=new MyDialogsGP(this,this.mEngine,true);
		exitDialog.setMyBackground(421, 306,"dialogs/mainmenubg.png",421, 306);
			 OnMyDialogClickListener l =new OnMyDialogClickListener()
			 {
			  @Override
			  public void onMyClick()
				 {
				    // Yes on the exit dialog switches to the loading scene, starts
				    // MainMenuActivity and finishes this activity. Unloading then acts only if the
				    // engine's current scene at that moment is a PetCareScene.
				    sceneManager.setScene(loadingScene);
				    
		 			Intent i=new Intent(PetCareActivity.this,MainMenuActivity.class);
		 			startActivity(i);
		 			finish();
					unloadSceneTextureAtlases(mEngine.getScene());
					
				 }
			 };
			 
			 exitDialog.setMyPositveButton(242, 118,"dialogs/yes.png",l);
			 l=new OnMyDialogClickListener(){

				@Override
				public void onMyClick() {
					exitDialog.dismissDialog();
				}
			
			};
			exitDialog.setMyNegativeButton(242, 118,"dialogs/notnow.png",l);
	 
			
			
// FOR DAILY REWARDS........			
			
			RaingDialog=new MyDialogsGP(this,this.mEngine,true);
			RaingDialog.setMyBackground(421, 306,"dialogs/dailybonusbg.png",421, 306);
			 l = new OnMyDialogClickListener(){

				@Override
				public void onMyClick() {
					// The daily-bonus OK button passes 30 to Prefs.setCoins and then closes the
					// dialog.
					Prefs.setCoins(30);
					
					RaingDialog.dismissDialog();
					
				}
				  
			 };
			 RaingDialog.setMyPositveButton(242, 118,"dialogs/ok.png",l);
	}
	
	public void  tryOtherDialogMethod()
	{
		tryOtherDialog=new MyDialogsGP(this,this.mEngine,true);
		// The background image name comes from Settings.getButtonNum(), so the dialog shows the
		// activity that Settings picked.
		tryOtherDialog.setMyBackground(421, 306,Settings.getButtonNum()+".png",421, 306);
		 OnMyDialogClickListener l =new OnMyDialogClickListener()
		 {
		  @Override
		  public void onMyClick()
			 {
			   // The amount passed to setCoins is 50 once Settings.playActivities reaches 3,
			   // otherwise 30. It then starts the activity that Settings selected.
			   if(Settings.playActivities >= 3 ){
			  	 Prefs.setCoins(50);
			   }
			   else
				   Prefs.setCoins(30);
			  
			  
			Settings.startSelectedActivity(PetCareActivity.this);
				
			 }
		 };

		 tryOtherDialog.setMyPositveButton(242, 118,"dialogs/yes.png",l);
		 
		 l=new OnMyDialogClickListener(){

	          	@Override
	         	public void onMyClick()
				{
	            	tryOtherDialog.dismissDialog();
	            	// Not now closes this dialog. When the scene and its RatingDialog exist, it
	            	// passes 30 to setCoins, refreshes the scene text and attaches the rating
	            	// dialog.
	            	if(petCareScene != null && petCareScene.RatingDialog != null)
	               	{
	            		Prefs.setCoins(30);
					
				
				
				
                	petCareScene.setText();
                	
                	petCareScene.attachChild(petCareScene.RatingDialog);
                	
					}
				}
			
			};
			tryOtherDialog.setMyNegativeButton(242, 118,"dialogs/notnow.png",l);
		
	}
		
	
	
	  void PosttoWall(String s)
		{
			PathName=s;
			myHandler.sendEmptyMessage(showPostToWall);
		}

	void OpenSharing(String FilePath)
		{
			
			
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM,  Uri.parse("file://"+FilePath));
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
			
			
		}
	@Override
	protected int getRenderSurfaceViewID() {
		
		// The render surface lives inside the topads layout, which also holds the adslayout frame
		// used for ads.
		return R.id.xmllayoutRenderSurfaceView;
	}

	@Override
	protected int getLayoutID()
	{
		return R.layout.topads;
	}

	private String PathName;
	boolean CallAch=false;
	
	@Override
	public void onSignInFailed() {
		
		
	}

	
	@Override
	public void onSignInSucceeded() {
		
		// While UnlocAchievement runs here CallAch is still true, so if the client is still not
		// connected it begins another sign-in. The flag is cleared only afterwards.
		if(CallAch)
		{
			UnlocAchievement();
			CallAch=false;
		}
		else if(showAch)
		{
			// Reached when ShowAch started the sign-in; the achievement list opens as soon as
			// sign-in succeeds, and only for that sign-in.
			showAch=false;
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
		}
			}
	public void UnlocAchievement() {
		
		
		// Acts only when Prefs reports the selected pet complete. Pet numbers 1 to 4 choose an ID;
		// any other number leaves AchID as it was.
		if(Prefs.getPetCompletion(Settings.selectedPetNo)){
			if (Settings.selectedPetNo==1)
				AchID= "YOUR_ACHIEVEMENT_ID_1";
			else if(Settings.selectedPetNo==2)
				AchID= "YOUR_ACHIEVEMENT_ID_2";
			else if(Settings.selectedPetNo==3)
				AchID= "YOUR_ACHIEVEMENT_ID_3";
			else if(Settings.selectedPetNo==4)
				AchID= "YOUR_ACHIEVEMENT_ID_4";
		 try{
		 // When connected, it unlocks the achievement and opens the achievement list. Otherwise it
		 // starts a sign-in only when CallAch is set, and onSignInSucceeded then calls back into
		 // this method.
		 if(getApiClient().isConnected())
		 	{
				Games.Achievements.unlock(getApiClient(), AchID);
				startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
			}
		 else
		 	{
		 		if(CallAch)
		 		{
		 			beginUserInitiatedSignIn();
		 		}
		 	}
		}catch(Exception e)
		 {
			e.printStackTrace();
		 }
		}
	}
	/**
	 * Set by ShowAch when it has to sign in first, so onSignInSucceeded knows to open the
	 * achievement list afterwards.
	 */
	boolean showAch=false;
	public void ShowAch()
	{
	try{
	// Opens the list at once when mClient is connected. Otherwise it records the request in
	// showAch and starts a sign-in.
	if(mClient.isConnected())
	{
		startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
	}
	else
	{
		showAch=true;
		beginUserInitiatedSignIn();
	}
	}catch(Exception e)
	{
		e.printStackTrace();
	}
	}
}
