/*
 * Runs an AndEngine pet grooming scene in which tools become touchable one after another: nail
 * cutter, hair cutter, soap, shower, towel, lotion, lotion drop, then perfume, whose first press
 * reveals the Next button. The constructor creates the pet, nails, hairs and foam overlays, and
 * LoadResources builds the sprites, hit-rectangles and handlers; onAttached attaches them and
 * starts the chain on the nail cutter. Progress is kept in entity tags and a few booleans, read
 * each frame in onManagedUpdate and in the tools' own update and touch handlers. A single looping
 * pulse modifier is moved to whichever tool is current, and each texture gets its own atlas
 * recorded in myTextures.
 */
package com.ralmero.pet.care.wash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PetBathScene extends Scene {
	
	/**
	 * Several of these sprites, and the rectangles below, use their tag as a one-shot step flag:
	 * attachChilds sets it to 0, and it becomes 1 once the linked step is finished, which keeps
	 * that step's transition from running again.
	 */
	Sprite bg,handHelp,bottomMask,faceMask,bodyMask,hairCutter,lotionDrop,waterDrop1,waterDrop2,shower,moveShower,towel,
	soapStand,soap,faceSoap,bodySoap,activitySelectionButton;
	
	AnimatedSprite perfumeAnim,
	showerAnim,lotionAnimation,nextBtn;
	
	public AnimatedSprite lotion,perfume,nailCutter;

	AlphaModifier StartBubbleModifier,StopBubbleModifier;
	RectangleParticleEmitter particleEmitter;
	
	/**
	 * faceSoapBubbles and bodySoapBubbles turn true once the matching foam overlay reaches full
	 * alpha; isNail and isHair make the nail and hair hand-overs in onManagedUpdate run once;
	 * onToolTouch is true while a tool is held.
	 */
	boolean faceSoapBubbles,bodySoapBubbles,LegsSoapBubbles,onToolTouch,isHair,isBubble,isNail;

	/**
	 * centrePoint is the camera's chase target; itemLayer1 holds the first tray (nail cutter, soap
	 * stand, soap, hair cutter) and itemLayer2 the second (towel, lotion, perfume), and both are
	 * slid sideways when the shower step ends.
	 */
	Entity centrePoint,SharingBar,itemLayer1,itemLayer2;
	
	Rectangle bottomMaskRect,faceMaskRect,bodyMaskRect,bodyRect,lotionRect,waterRectCollide,bodyRectSoap,
	lotionBottleRect,bubblesRect,nailCutterRect,hairCutterRect;

	/**
	 * buttonsModifier is one pulse shared by the tools: it is unregistered from the finished tool,
	 * reset so its cycle starts over, and registered on the next one.
	 */
	LoopEntityModifier handLoopModifier,buttonsModifier;
	
	VelocityParticleInitializer<Sprite> velocityInitializer;
	ParticleSystem<Sprite> particleSystem;

	BitmapTextureAtlas magict;
	ITextureRegion magictr;
	
	AnimatedSprite Restart,RateUs,Okay;
	Sprite RatingDialog;
	
	private String fileName;
	private String message;
	int giventime=60000;

	private boolean isSdCardAvailable;

	private ScreenCapture scr;

	private Text GoldCoinText;
	
	public SelectionAndBathActivity cxt;
	private VertexBufferObjectManager mVBO;
	public int myTextureCount;
	/**
	 * Every atlas made by the region helpers, and those the Animals object is handed, is added
	 * here so isAllTexuresLoaded can check them all.
	 */
	public ArrayList<BitmapTextureAtlas> myTextures;
	Animals mAnimal;
	ArrayList <Nails> mNails; 
	ArrayList <Hairs> mHairs;
	public int cuttingHairsCount=1;
	
	String FilePathTemp;
	/**
	 * Builds the pet, its nails and hairs, the foam overlays and, through LoadResources, every
	 * tool and dialog, but attaches nothing; the scene graph is assembled in onAttached.
	 */
	public PetBathScene(SelectionAndBathActivity mcxt) {
		 cxt = mcxt;
		 // The base paths must be set before any region is created, because the helpers pass paths
		 // such as bathScene/bg.png that the factory resolves under gfx/.
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		 SoundFactory.setAssetBasePath("mfx/");
		 MusicFactory.setAssetBasePath("mfx/");
		 FontFactory.setAssetBasePath("fonts/");
		 mVBO = cxt.getVertexBufferObjectManager();
		 myTextures = new ArrayList<BitmapTextureAtlas>();
		 // Binding on action-down keeps sending move and up events to the area that accepted the
		 // down even after the finger leaves it, which the drag handlers rely on; front-to-back
		 // traversal offers each touch to the topmost area first.
		 this.setTouchAreaBindingOnActionDownEnabled(true);
		 this.setOnAreaTouchTraversalFrontToBack();
		 // The Animals object receives myTextures, so its atlases also count toward
		 // isAllTexuresLoaded.
		 mAnimal = new Animals(Settings.selectedPetNo,myTextures,cxt.getEngine(),cxt.getAssets());
		 Log.d("BathScen", "PetSelected");
		 mNails = new ArrayList<Nails>();
		 mHairs = new ArrayList<Hairs>();
		 CreatNails();
		 createHairs();
		 createSoapBubbles();
		 createBubble();
			// The save name is only prepared when external storage is mounted; for example a Prefs
			// counter of 7 gives PetCareAndWash7.png. Otherwise fileName stays null and a toast is
			// shown.
			isSdCardAvailable = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
			if (isSdCardAvailable) {

				FilePathTemp = "/mnt/sdcard/TempPetCareAndWash/";
				File folderTemp = new File(FilePathTemp);
				folderTemp.mkdirs();
				Integer x = Prefs.getFileName();
				fileName = "PetCareAndWash" + x.toString() + ".png";

			} else {
				MakeToast("SD Card not found.");
			}
		LoadResources();
	}
	
	public void LoadResources()
	{
		scr = new ScreenCapture();

		SharingBar = new Entity();
		
		centrePoint = new Entity();
		// The camera follows centrePoint, which starts at the screen centre; pressing the nail
		// cutter later moves it to 55% of the height and zooms in.
		centrePoint.setPosition(cxt.cameraWidth*0.5f, cxt.cameraHeight*0.5f);
		cxt.camera.setChaseEntity(centrePoint);
		
		// Created with room for 10 characters and the text 25; setText switches it between 25 and
		// 50, and it is shown as a child of RatingDialog.
		GoldCoinText = new Text(120, 120, cxt.mFont, "25", 10,cxt.getVertexBufferObjectManager());

		 itemLayer1 = new Entity();
		 itemLayer2 = new Entity();
		
		// One pulse cycle scales from 1 down to 0.8 over one second and back over the next, so it
		// repeats every two seconds.
		buttonsModifier = new LoopEntityModifier (new SequenceEntityModifier (
				new ScaleModifier (1f, 1f, 0.8f),
				new ScaleModifier (1f, 0.8f, 1f)));

		 bg = new Sprite(0, 0, get_Sprite_region(540,960,"bathScene/bg.png"), cxt.getVertexBufferObjectManager());
		 
		 // Spray frames for the perfume: the 750x150 sheet split into 3 columns gives 250x150
		 // frames. Its position is an offset from the perfume bottle, to which it is attached in
		 // attachChilds.
		 perfumeAnim = new AnimatedSprite(-180, -45, get_animatedSprite_region(750,150,"bathScene/perfumeSpray.png", 3, 1), cxt.getVertexBufferObjectManager()){   };
		 
		 // The 242x118 sheet in 2 columns gives a 121x118 normal and pressed frame. The button
		 // stays hidden and untouchable until the perfume is first pressed.
		 nextBtn = new AnimatedSprite(30,420, get_animatd_sprite(242, 118, 2, 1,"done.png"), cxt.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {

				// Touch-down finishes the session: two dialog messages go to the activity's
				// handler, the Bath step is recorded for the selected pet, the achievement call is
				// made, and the shower, the second tray and its three tools are hidden or made
				// untouchable.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					
					cxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.showChartBoost);
					
					cxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.showTryOtherDialogId);
					Prefs.AddPetCompletion(Settings.selectedPetNo, "Bath");

					cxt.UnlocAchievement();
					if(Settings.SoundsEnable)
						cxt.ClickSound.play();
					
					moveShower.setVisible(false);
					itemLayer2.setVisible(false);
					unregisterTouchArea(towel);
					unregisterTouchArea(perfume);
					unregisterTouchArea(lotion);
					
				}
				// On release, CallAch is raised when Prefs reports the selected pet as complete.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					if(Prefs.getPetCompletion(Settings.selectedPetNo))
					{
						cxt.CallAch= true;
					}

				}
				return true;
			}
		};

		 // Attaching this dialog makes Okay touchable and takes nextBtn out of the scene;
		 // detaching it makes Okay untouchable again.
		 RatingDialog = new Sprite(60,420, get_Sprite_region(421,306,"dialogs/rating.png"), cxt.getVertexBufferObjectManager())
		 {
			 @Override
			public void onAttached() {
				
				 registerTouchArea(Okay);
				 nextBtn.detachSelf();
				 unregisterTouchArea(nextBtn);
				 
				 super.onAttached();
				 
				 itemLayer2.setVisible(false);
				 nextBtn.setVisible(false);
			}
			 
			@Override
			public void onDetached() {
				
				unregisterTouchArea(Okay);
				super.onDetached();
			}
		 };
		 // Tile 1 shows the pressed look on down and tile 0 is restored on up; releasing also
		 // detaches the dialog, which unregisters this button, and opens the sharing bar.
		 Okay = new AnimatedSprite(141,280, get_animatd_sprite(242, 118, 2, 1,"dialogs/ok.png"), cxt.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{

						setCurrentTileIndex(1);
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{

						if(Settings.SoundsEnable)cxt.ClickSound.play();
						setCurrentTileIndex(0);
					
						RatingDialog.detachSelf();
						SharingBarCalled();
					}
					return true;
				}
			};
		 
		 // Perfume bottle, the final tool; it becomes touchable after the lotion drop is rubbed in
		 // or after all three masks are done.
		 perfume = new AnimatedSprite(368, 762,get_animatedSprite_region(320,200,"bathScene/perfumenew.png",2,1), cxt.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// The perfume is the last tool: the first press shows the Next button and makes it
				// touchable.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
					if(Settings.SoundsEnable)
						cxt.perfumeSound.play();
						
				// Both sprites loop at 120 ms per frame while the bottle is held; on release only
				// the bottle's animation is paused, and the spray is hidden instead.
				perfumeAnim.animate(120, true);
				perfume.animate(120,true);
				if(!nextBtn.isVisible()){
				nextBtn.setVisible(true);
				buttonsModifier.reset();
				nextBtn.registerEntityModifier(buttonsModifier);
				registerTouchArea(nextBtn);
				}

				onToolTouch = true;
				
				perfumeAnim.setVisible(true);
				
				// The unqualified call targets the perfume itself, so this removes its own pulse;
				// the same modifier now drives nextBtn, and the reset restarts its cycle there.
				unregisterEntityModifier(buttonsModifier);
				buttonsModifier.reset();
				}

					if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){

							// Dividing by 1.5 keeps the finger at two thirds of the sprite's width
							// and height; for a 160x200 frame the top-left sits about 107 px left
							// of and 133 px above the touch.
							setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);	

					}
				
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
						cxt.perfumeSound.pause();
						onToolTouch = false;
						perfume.PauseAnimation();
						perfumeAnim.setVisible(false);
						setPosition(368, 762);	
							}

				return true;
				}
			};
			
			bodyMask = new Sprite(105, 396,get_Sprite_region(318,204,"bathScene/bodyMask.png"), cxt.getVertexBufferObjectManager());
			 // Dragging over the body fades the mask; the touch-down is not consumed
			 bodyMaskRect = new Rectangle(180, 400, 150, 100, cxt.getVertexBufferObjectManager())
			 {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

				    // A touch-down on any mask zone hides the hint hand if it is showing.
				    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) { 
				    	if(handHelp.isVisible()){
				    		
				    	handHelp.unregisterEntityModifier(handLoopModifier);  
				    	handHelp.setVisible(false);
				    	}
				    }
				    else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
				    	setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);
				    	Log.d("1CheckMask","bodyTouch"+bodyMask.getAlpha());

				    	// Each move fades the mask: while its alpha is at least 0.9 it drops by
				    	// 0.05, and once below that the mask is hidden and tagged 1 for the check
				    	// in onManagedUpdate.
				    	if(bodyMask.getAlpha() >= .9){
				    		
				    		bodyMask.setAlpha(bodyMask.getAlpha() - 0.05f);

				    	}
				    	else{
				    		bodyMask.setVisible(false);
				    		bodyMask.setTag(1);
				    	}

				    }
				    return pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN;
				}
			 	
			 };
			faceMask = new Sprite(116, 580,get_Sprite_region(318,204,"bathScene/faceMask.png"), cxt.getVertexBufferObjectManager());
			 // Same rub-to-fade handling as bodyMaskRect, applied to faceMask.
			 faceMaskRect = new Rectangle(180, 220, 150, 100, cxt.getVertexBufferObjectManager())
			 {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

				    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				    	if(handHelp.isVisible()){
				    		
				    	handHelp.unregisterEntityModifier(handLoopModifier); 	
				    	handHelp.setVisible(false);
				    	}    	
				    }
				    else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
				    	setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);
				    	Log.d("1CheckMask","FaceTouch"+faceMask.getAlpha());

				    	if(faceMask.getAlpha() >= .9){	
				    		faceMask.setAlpha(faceMask.getAlpha() - 0.05f);
				    	}
				    	else{
				    		faceMask.setVisible(false);
				    		faceMask.setTag(1);
				    	}

				    }
				    return pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN;
				}
			 	
			 };
			 
			 bottomMask = new Sprite(116, 580,get_Sprite_region(318,203,"bathScene/bottomMask.png"), cxt.getVertexBufferObjectManager());

			 // Third zone of the same kind, for bottomMask; once all three masks are tagged 1 the
			 // scene tags this mask 2 and unlocks the perfume.
			 bottomMaskRect = new Rectangle(180, 600, 150, 100, cxt.getVertexBufferObjectManager())
			 {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {

				    if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) { 
				    	if(handHelp.isVisible()){
				    		
				    	handHelp.unregisterEntityModifier(handLoopModifier); 	
				    	handHelp.setVisible(false);
				    	}
				    }
				    else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
				    	setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);
				    	Log.d("1CheckMask","bottomTouch"+bottomMask.getAlpha());

				    	if(bottomMask.getAlpha() >= .9){
				    		bottomMask.setAlpha(bottomMask.getAlpha() - 0.05f);
				    	}
				    	else{
				    		bottomMask.setVisible(false);
				    		bottomMask.setTag(1);
				    	}

				    }
				    return pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN;
				}
			 	
			 };

			 // Hint hand; it is shown with the pulse when the lotion drop appears and hidden as
			 // soon as the drop is rubbed.
			 handHelp = new Sprite(100, 580,get_Sprite_region(150,153,"bathScene/handHelp.png"), cxt.getVertexBufferObjectManager());
			
			// lotionRect is the invisible target the bottle must reach; lotionBottleRect is a
			// 20x10 spot near the bottle's top-left that does the hit test.
			lotionRect = new Rectangle(240, 520, 120, 120, cxt.getVertexBufferObjectManager());
			lotionBottleRect=new Rectangle(50,18, 20, 10, cxt.getVertexBufferObjectManager());
			
			 // Pouring animation: four 80x130 frames cut from a 320x130 sheet, played once per
			 // lotion application.
			 lotionAnimation = new AnimatedSprite(230, 500,get_animatedSprite_region(320,130,"bathScene/lotionAnimation.png",4,1), cxt.getVertexBufferObjectManager());

			// Each move while the drop's tag is 0 lowers its alpha by 0.5 as long as it is at
			// least 0.01, so 1.0 goes to 0.5 and then 0.0, and the third move hides it, tags it 1
			// and unlocks the perfume.
			lotionDrop = new Sprite(250, 600, get_Sprite_region(50,25,"bathScene/lotionDrop.png",true), cxt.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
						
						handHelp.setVisible(false);

						if(lotionDrop.getAlpha()>=.01 && lotionDrop.getTag()==0){
							
							lotionDrop.setAlpha(lotionDrop.getAlpha() - 0.5f);
						}
						else{
							if(lotionDrop.getTag()==0){
								lotionDrop.setVisible(false);
								lotionDrop.setTag(1);

								unregisterTouchArea(lotionDrop);
								// The pulse has run on the hint hand since the pour finished; it
								// now moves to the perfume.
								handHelp.unregisterEntityModifier(buttonsModifier);
								buttonsModifier.reset();
								perfume.registerEntityModifier(buttonsModifier);
								registerTouchArea(perfume);
								
							}
						}
					
					}
					
				return true;
				}
			};
			
			lotion = new AnimatedSprite(203, 762, get_animatedSprite_region(320,200,"bathScene/lotionnew.png",2,1), cxt.getVertexBufferObjectManager()){
				
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
						onToolTouch=true;
						Log.d("TestingLotion", "TouchDown");
						lotion.unregisterEntityModifier(buttonsModifier);
						
					}
				if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){

					// lotionBottleRect is a child of lotion, so it travels with the bottle. The
					// bottle follows the finger until that spot reaches lotionRect, and
					// lotionRect's tag 1 keeps it from following again and the animation from
					// restarting.
					if(!lotionBottleRect.collidesWith(lotionRect) && lotionRect.getTag()==0){

						// Here the width is divided by 1.2, so the finger sits at five sixths of
						// the width: for a 160x200 frame the top-left is about 133 px left of and
						// 133 px above the touch.
						setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.2f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);
					}
					
					else if(lotionRect.getTag()==0){
						
						// The bottle snaps to a fixed pouring pose at (290, 450) showing its
						// second tile while the pour plays.
						lotion.setPosition(290, 450);
						lotion.setCurrentTileIndex(1);

						lotionAnimation.setVisible(true);
						lotionRect.setTag(1);
						// animate(220, false) plays the four frames once, about 0.88 s, and then
						// calls onAnimationFinished.
						lotionAnimation.animate(220,false, new IAnimationListener(){
							@Override
							public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
								// After the pour the bottle returns to the tray, the drop appears
								// fully opaque and touchable, the hint hand is shown with the
								// pulse, and the lotion can no longer be touched.
								lotion.setPosition(203, 762);
								lotionAnimation.setVisible(false);
								lotionDrop.setVisible(true);

								lotionDrop.setAlpha(1f);
							registerTouchArea(lotionDrop);
							handHelp.setVisible(true);
							unregisterTouchArea(lotion);
							buttonsModifier.reset();
							handHelp.registerEntityModifier(buttonsModifier);
							lotion.unregisterEntityModifier(buttonsModifier);

							}
							@Override
							public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {

							}

							@Override
							public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {

							}

							@Override
							public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								
							}
						});
					}
						
				}
				// On release the bottle returns to its tray spot at (203, 762) whatever its tag.
				if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_UP){
					
					onToolTouch=false;
					if(lotion.getTag()==0){
						lotion.setPosition(203, 762);
						
					}
					else{
						lotion.setPosition(203, 762);
												
					}
					
				}
	
			return true;
			}
			};
			
			// bodyRect is the zone the shower spray must overlap to wash; its tag turns 1 when the
			// wash finishes, which stops the washing logic in moveShower.
			bodyRect = new Rectangle(170, 400, 200, 120, cxt.getVertexBufferObjectManager());

			waterRectCollide = new Rectangle(150, 100, 200,100, cxt.getVertexBufferObjectManager());
			
			 // Static shower: the first drag over it hides it and shows and registers moveShower
			 // in its place.
			 shower = new Sprite(415, 340,get_Sprite_region(148,294,"bathScene/staticShower.png"), cxt.getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
						onToolTouch=true;
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
						onToolTouch=false;
					}
						
					if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){
											
						setVisible(false);
						moveShower.setVisible(true);
						registerTouchArea(moveShower);
						
					}
		
				return true;
				}
				
			};
			
			// Spray attached to moveShower at (-110, 50); the sheet gives three 250x400 frames. On
			// each frame where it is visible but not animating it starts a 120 ms loop, so showing
			// it is enough to start the spray.
			showerAnim = new AnimatedSprite(-110, 50,get_animatedSprite_region(750,400,"bathScene/showernew.png",3,1), cxt.getVertexBufferObjectManager())
		{
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if(showerAnim.isVisible() && !showerAnim.isAnimationRunning()){
					if( cxt.shower.isPlaying()){
					
					}
					
					showerAnim.animate(120,true);
				}
			}
			
			};
			 
			 waterDrop1 = new Sprite(322, 652,get_Sprite_region(45,35,"bathScene/waterDrop.png",true), cxt.getVertexBufferObjectManager());
			 waterDrop2 = new Sprite(195, 620,get_Sprite_region(45,35,"bathScene/waterDrop.png",true), cxt.getVertexBufferObjectManager());
			
				// Handheld shower, made touchable once the soap step is done, that washes the foam
				// off.
				moveShower = new Sprite(390, 340,get_Sprite_region(540,320,"bathScene/shower.png"), cxt.getVertexBufferObjectManager())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ){
							showerAnim.setVisible(true);
							unregisterEntityModifier(buttonsModifier);
							buttonsModifier.reset();
						}	
						
					if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){
						
						// Right of the screen's midline the shower follows the finger at one third
						// of its width and half its height; further left, x is held at half the
						// width minus 70, for example 200 on a 540-wide screen, and only y
						// follows.
						if(pSceneTouchEvent.getX()> Settings.Width/2f){
						setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 3, pSceneTouchEvent.getY()-getHeightScaled() / 2f);	
						
						}
						else{
							setPosition(Settings.Width/2f - 70, pSceneTouchEvent.getY()-getHeightScaled() / 4f);
						}
						
					}
				
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP ){
						// Release pauses the sound, hides and stops the spray and puts the shower
						// back at (390, 340).
						cxt.shower.pause();
						showerAnim.setVisible(false);
						showerAnim.stopAnimation();
						setPosition(390, 340);	
							}

				return true;
				}
				
				// Washing the soap off; once it is gone the towel step begins
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
						// Washing needs the spray over bodyRect, the wash unfinished and the spray
						// animating. Each such frame takes 0.009 off both foam overlays while
						// either is above 0.01, so fully foamed overlays fade out in roughly 110
						// frames.
						if(showerAnim.collidesWith(bodyRect) && (bodyRect.getTag()==0 )  && showerAnim.isAnimationRunning()){

							if(Settings.SoundsEnable && (!cxt.shower.isPlaying()))
								cxt.shower.play();
							if(faceSoap.getAlpha()>0.01 || bodySoap.getAlpha()>0.01){
								faceSoap.setAlpha(faceSoap.getAlpha() -0.009f);
								
								bodySoap.setAlpha(bodySoap.getAlpha() -0.009f);
								
								}
							
							else{
								
								// Wash complete: water drops appear, sound and particles stop, the
								// second tray's tools are shown, and over 1.8 s itemLayer1 slides
								// from x 0 to -540 while itemLayer2 slides from 540 to 0. The
								// towel gets the pulse and touch, and tagging bodyRect 1 keeps
								// this from running again.
								waterDrop1.setVisible(true);
								waterDrop2.setVisible(true);
								
								cxt.shower.pause();
								moveShower.unregisterEntityModifier(buttonsModifier);
								buttonsModifier.reset();

							particleSystem.setVisible(false);
								
									towel.setVisible(true);
									lotion.setVisible(true);
							perfume.setVisible(true);
							showerAnim.setVisible(false);
									
									itemLayer1.registerEntityModifier(new MoveXModifier(1.8f, 0, -540));
									itemLayer2.registerEntityModifier(new MoveXModifier(1.8f, 540, 0));
								
								unregisterTouchArea(moveShower);
								registerTouchArea(towel);
								moveShower.unregisterEntityModifier(buttonsModifier);
								buttonsModifier.reset();
								towel.registerEntityModifier(buttonsModifier);
								bodyRect.setTag(1);
							}	
							
						}
						else{
							
							// Whenever the washing condition fails, including after the wash is
							// done, the shower is set back to (390, 340) on that frame.
							setPosition(390, 340);	

						}

				}
				
			};
			
			bubblesRect = new Rectangle(160, 165, 220, 530, cxt.getVertexBufferObjectManager());
			
			// Each move that overlaps a drop whose tag is 0 takes 0.1 off that drop's alpha; from
			// 1.0 the alpha falls below 0.01 after about ten moves, and the next one hides the
			// drop and tags it 1.
			towel = new Sprite(20, 780, get_Sprite_region(220,200,"bathScene/towel.png"), cxt.getVertexBufferObjectManager())
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){
							setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);
							
							if(this.collidesWith(waterDrop1) && waterDrop1.getTag()==0){
								Log.d("Drop   11","Alpha"+waterDrop1.getAlpha());
								if(waterDrop1.getAlpha()>=.01){
									waterDrop1.setAlpha(waterDrop1.getAlpha() - 0.1f);
								}
								else{
									waterDrop1.setVisible(false);
									waterDrop1.setTag(1);
								}
							}
							if(this.collidesWith(waterDrop2) && waterDrop2.getTag()==0){
								Log.d("Drop   2","Alpha"+waterDrop2.getAlpha());

								if(waterDrop2.getAlpha()>=.01){
									waterDrop2.setAlpha(waterDrop2.getAlpha() - 0.1f);
								}
								else{
									waterDrop2.setVisible(false);
									waterDrop2.setTag(1);
								}
							}
							
							// With both drops dried, the lotion's tag going from 0 to 1 marks the
							// towel step done and makes this hand-over run once: the pulse and
							// touch move from the towel to the lotion.
							if(lotion.getTag()==0 &&waterDrop1.getTag()==1 &&waterDrop2.getTag()==1){
								lotion.setTag(1);
								lotion.registerEntityModifier(buttonsModifier);
								buttonsModifier.reset();
								towel.unregisterEntityModifier(buttonsModifier);
								unregisterTouchArea(towel);
								registerTouchArea(lotion);
							}
	
						}
						if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_DOWN){
								onToolTouch=true;
								unregisterEntityModifier(buttonsModifier);
						}
						if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_UP){
							onToolTouch=false;
							setPosition(20, 780);
								
						}
						return true;
						}
					};
					
					// Hit spot carried by the nail cutter: it is attached at (50, 10) in
					// attachChilds, so it moves with the cutter.
					nailCutterRect = new Rectangle(50,10, 25, 20, cxt.getVertexBufferObjectManager());
					// Nail cutter, the first tool; its 320x200 sheet gives two 160x200 frames that
					// loop at 220 ms while held.
					nailCutter = new AnimatedSprite(30, 780,get_animatedSprite_region(320,200,"bathScene/nailCutterNew.png",2,1), cxt.getVertexBufferObjectManager()) {
					
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){
						
						setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);	

					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						if(Settings.SoundsEnable)
							cxt.ClickSound.play();
						
						onToolTouch = true;
						
						// Touch-down moves the camera target to 55% of the height and zooms to
						// 1.2; the zoom returns to 1 in onManagedUpdate once all nails are done.
						centrePoint.setPosition(cxt.cameraWidth*0.5f, cxt.cameraHeight*0.55f);
						cxt.camera.setChaseEntity(centrePoint);
						cxt.camera.setZoomFactor(1.2f);
						nailCutter.animate(220,true);
						
						unregisterEntityModifier(buttonsModifier);
						buttonsModifier.reset();
					}
					if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_UP){
						onToolTouch=false;

						// The cutter goes back to its tray once nails 0 to 13 are tagged 1;
						// otherwise it is parked at (220, 550) by the paws.
						if(mNails.get(0).getTag()==1 && mNails.get(1).getTag()==1 && mNails.get(2).getTag()==1 && mNails.get(3).getTag()==1 && mNails.get(4).getTag()==1 && mNails.get(5).getTag()==1 && mNails.get(6).getTag()==1 && mNails.get(7).getTag()==1 && mNails.get(8).getTag()==1 && mNails.get(9).getTag()==1 && mNails.get(10).getTag()==1 && mNails.get(11).getTag()==1 && mNails.get(12).getTag()==1 && mNails.get(13).getTag()==1)
							setPosition(30, 780);
						else
						setPosition(220, 550);	
						nailCutter.stopAnimation();

			}
				return true;
				}
				
			};
			
			// Hit spot of the hair cutter, 40x20 at (38, 30) and turned -25 degrees, attached to
			// the cutter so it moves with it.
			hairCutterRect = new Rectangle(38,30, 40, 20, cxt.getVertexBufferObjectManager());
			hairCutterRect.setRotation(-25f);
			hairCutter = new Sprite(170, 780,get_Sprite_region(160,200,"bathScene/shaver.png"), cxt.getVertexBufferObjectManager())
					{
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

						if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){
							
							setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);	

							}
						
						if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_DOWN){
							// The machine sound is started only when it is not already playing and
							// is paused on release.
							if(Settings.SoundsEnable && !cxt.machineSound.isPlaying())
								cxt.machineSound.play(); 
							unregisterEntityModifier(buttonsModifier);
							buttonsModifier.reset();
							onToolTouch=true;

						}
						if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_UP){
							if(Settings.SoundsEnable && cxt.machineSound.isPlaying())
								cxt.machineSound.pause();
							onToolTouch=false;
							setPosition(170, 780);
	
				}
						return true;
						}
					};
					
			soapStand = new Sprite(348, 772,get_Sprite_region(160,200,"bathScene/soapStand.png"), cxt.getVertexBufferObjectManager());
			
			// Body zone the soap must overlap to build body foam; the face zone is the animal's
			// FaceSprite.
			bodyRectSoap = new Rectangle(180, 540, 200, 200, cxt.getVertexBufferObjectManager());
			
			soap = new Sprite(350, 782,get_Sprite_region(160,200,"bathScene/soap.png"), cxt.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_MOVE){
					setPosition(pSceneTouchEvent.getX()-getWidthScaled() / 1.5f, pSceneTouchEvent.getY()-getHeightScaled() / 1.5f);	

				}
				
				if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_DOWN){
					onToolTouch=true;

			       soap.unregisterEntityModifier(buttonsModifier);
			
				}
				// Release pauses the bubble sound, swaps the joy face back to the normal one and
				// returns the soap to (350, 782).
				if(pSceneTouchEvent.getAction() ==  TouchEvent.ACTION_UP){
					
					cxt.waterbubbles.pause();
					onToolTouch=false;
					
					mAnimal.normalExpression.setVisible(true);
					mAnimal.joyExpression.setVisible(false);
					
					setPosition(350, 782);	

		}
				return true;
				}
				// Rubbing the soap fades in the foam on face and body
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// Runs every frame, held or not. Face foam needs the soap over both FaceSprite and
				// bodySprite; otherwise body foam builds while it is over bodyRectSoap. Each
				// qualifying frame adds 0.02 alpha, so from 0 an overlay passes 0.99 after about
				// 50 frames and its flag is set on the next one.
				if(collidesWith(mAnimal.FaceSprite)||collidesWith(bodyRectSoap)){
					if(Settings.SoundsEnable && !cxt.waterbubbles.isPlaying())
						cxt.waterbubbles.play();
				
				    	if(collidesWith(mAnimal.FaceSprite) && collidesWith(mAnimal.bodySprite) && !faceSoapBubbles){

				    		mAnimal.normalExpression.setVisible(false);
				    		mAnimal.smileExpression.setVisible(false);
				    		mAnimal.waitingExpression.setVisible(false);
				    		mAnimal.joyExpression.setVisible(true);
				    		if(!faceSoap.isVisible())
				    			faceSoap.setVisible(true);
				    		
				    		if(faceSoap.getAlpha()<0.99f){
				    			faceSoap.setAlpha(faceSoap.getAlpha()+0.02f);
				    		}
				    		else
				    		{
				    			faceSoapBubbles = true;
				    		}
				    	}
				    	
				    	else if(collidesWith(bodyRectSoap) &&!bodySoapBubbles){
				    		mAnimal.normalExpression.setVisible(false);
				    		mAnimal.smileExpression.setVisible(false);
				    		mAnimal.waitingExpression.setVisible(false);
				    		mAnimal.joyExpression.setVisible(true);
				    		
				    		if(!bodySoap.isVisible())
				    			bodySoap.setVisible(true);
				    		
				    		if(bodySoap.getAlpha()<0.99f )
				    		{	
				    			bodySoap.setAlpha(bodySoap.getAlpha()+0.02f);
				    		}
				    		else
				    		{
				    			bodySoapBubbles = true;
				    		}
				    	}
				    	
				}
				
				// With both flags set this runs once, because moveShower's tag then becomes 1: the
				// soap is parked and made untouchable, its sound stops, the normal face returns,
				// and the pulse and touch go to the shower.
				if(faceSoapBubbles && bodySoapBubbles &&moveShower.getTag()==0){
					Log.d("soapTest","soapComplete"+faceSoapBubbles+LegsSoapBubbles+bodySoapBubbles);
					soap.setPosition(350, 782);
				    unregisterTouchArea(soap);
				    moveShower.setTag(1);
				    buttonsModifier.reset();
				    moveShower.registerEntityModifier(buttonsModifier);
				    soap.unregisterEntityModifier(buttonsModifier);
				    
				    if(Settings.SoundsEnable && cxt.waterbubbles.isPlaying())
						cxt.waterbubbles.pause();
				    
				    mAnimal.normalExpression.setVisible(true);
		    		mAnimal.joyExpression.setVisible(false);

		    		mAnimal.normalExpression.setVisible(true);
		    		mAnimal.joyExpression.setVisible(false);
				    
				    registerTouchArea(moveShower);
				}
				
			}
				
			};
		 // The particle texture is a 61x49 atlas loaded at the end of LoadResources; it is not
		 // added to myTextures, so isAllTexuresLoaded does not wait for it.
		 magict=new BitmapTextureAtlas(cxt.getTextureManager(),61,49,TextureOptions.DEFAULT);
		 magictr=BitmapTextureAtlasTextureRegionFactory.createFromAsset(magict, cxt, "particle.png", 0, 0);

		 	velocityInitializer=new VelocityParticleInitializer<Sprite>(0,0,0,300);

		 	// The emitter is a 60x100 rectangle; setCenter below moves its centre from (30, 176)
		 	// to (0, 200).
		 	particleEmitter=new RectangleParticleEmitter(30, 176, 60,100);

		 	// Spawns between 0.5 and 400 particles a second, with at most 1200 alive, each drawn
		 	// with the particle texture.
		 	particleSystem= new SpriteParticleSystem(particleEmitter, 0.5f,400f, 1200, magictr, cxt.getVertexBufferObjectManager());

			particleEmitter.setCenter(0, 200);

			// Source-alpha, one blending adds each particle's colour onto what lies behind it, so
			// overlapping particles look brighter.
			particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE));
			particleSystem.addParticleInitializer(velocityInitializer);
			particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-2, 2, -40, 700));
			particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-5, 55));	
			 particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 250.0f));
			// Each particle lives 6 s, and over its first 5 s it grows from scale 1 to 2.5.
			particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6));

			particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 5, 1, 2.5f));
			particleSystem.addParticleModifier(new ColorParticleModifier<Sprite> (0,3,1,1,0,0.5f,0,0));
			particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(4,6,2,2,7,7,5,5));
			
			// Restart button on the sharing bar: touch-down asks the activity's handler for the
			// exit dialog and shows the pressed tile; release restores it and plays the click.
			Restart = new AnimatedSprite(150,817, get_animatd_sprite(242, 118, 2, 1,"restart.png"), cxt.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
				
						cxt.myHandler.sendEmptyMessage(SelectionAndBathActivity.showExitDialogId);
						setCurrentTileIndex(1);
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						setCurrentTileIndex(0);
						if(Settings.SoundsEnable)
							cxt.ClickSound.play();
						
					}
					return true;
				}
			};
			
			// Release opens the app's market details page, built from the package name; if no
			// activity can handle that intent, a toast is shown instead.
			RateUs = new AnimatedSprite(270,817, get_animatd_sprite(242, 118, 2, 1,"rateus.png"), cxt.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
						float pTouchAreaLocalY) {

					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						
						setCurrentTileIndex(1);
					}
					else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						if(Settings.SoundsEnable)
							cxt.ClickSound.play();
						setCurrentTileIndex(0);
						String url = "market://details?id=" +cxt.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							cxt.startActivity(i);
						} catch (ActivityNotFoundException e) {
							MakeToast("Unable to process this time. Please try again later.");
						}
					}
					return true;
				}
			};

		 magict.load();
	
	}

	/**
	 * Captures a camera-sized image into FileName. On success it refreshes fileName from the Prefs
	 * counter, shows msg and, when isWallpaper is set, decodes the saved file and sets it as
	 * wallpaper; both success and failure show the sharing bar again. A wallpaper IOException is
	 * only printed.
	 */
	public void TakeScreenShot(final String FileName, final String msg,final boolean isWallpaper) {
		
		scr.capture((int)cxt.cameraWidth, (int)cxt.cameraHeight, FileName,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						MakeToast("Unable to process this time. Please try again later.");
						SharingBar.setVisible(true);
					}

					@Override
					public void onScreenCaptured(String pFilePath) {
						Integer x = Prefs.getFileName();
						fileName = "PetCareAndWash" + x.toString() + ".png";
						
						MakeToast(msg);
						if(isWallpaper){
						try {
							cxt.getApplicationContext().setWallpaper(BitmapFactory.decodeFile(FileName));
							MakeToast("Wallpaper has been set.");
						} catch (IOException e) {
							e.printStackTrace();
						}
						}
						SharingBar.setVisible(true);
					}
				});
	
	}

	/**
	 * Keeps the last message in a field and hands it to the activity's toast method.
	 */
	public void MakeToast(String Msg) {
		message = Msg;
		cxt.MakeToast(message);
	}

	/**
	 * Creates the 14 nails in groups of 4, 4, 3 and 3, with default coordinates relative to the
	 * animal's body sprite, to which attachNails adds them.
	 */
	public void CreatNails(){
		mNails.add(new Nails(45, 179,get_Sprite_region(21,21,"animals/Nail/1.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(55, 182,get_Sprite_region(21,21,"animals/Nail/2.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(67, 185,get_Sprite_region(21,21,"animals/Nail/3.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(81, 182,get_Sprite_region(21,21,"animals/Nail/4.png"), cxt.getVertexBufferObjectManager(), this));
		
		mNails.add(new Nails(281, 173,get_Sprite_region(21,21,"animals/Nail/5.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(270, 177,get_Sprite_region(21,21,"animals/Nail/6.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(257, 183,get_Sprite_region(21,21,"animals/Nail/7.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(243, 183,get_Sprite_region(21,21,"animals/Nail/8.png"), cxt.getVertexBufferObjectManager(), this));

		mNails.add(new Nails(3, 148,get_Sprite_region(21,21,"animals/Nail/9.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(12, 138,get_Sprite_region(21,21,"animals/Nail/10.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(20, 128,get_Sprite_region(21,21,"animals/Nail/11.png"), cxt.getVertexBufferObjectManager(), this));
		
		mNails.add(new Nails(327, 150,get_Sprite_region(21,21,"animals/Nail/12.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(315, 133,get_Sprite_region(21,21,"animals/Nail/13.png"), cxt.getVertexBufferObjectManager(), this));
		mNails.add(new Nails(294, 127,get_Sprite_region(21,21,"animals/Nail/14.png"), cxt.getVertexBufferObjectManager(), this));
		
		// Pets 2, 3 and 4 get their own coordinates; 3 and 4 use identical ones, and any other pet
		// number keeps the defaults.
		if(Settings.selectedPetNo==2){
			mNails.get(0).setPosition(50, 179);
			mNails.get(1).setPosition(62, 182);
			mNails.get(2).setPosition(72, 185);
			mNails.get(3).setPosition(85, 182);
			
			mNails.get(4).setPosition(272, 173);
			mNails.get(5).setPosition(262, 178);
			mNails.get(6).setPosition(249, 183);
			mNails.get(7).setPosition(233, 180);
			
			mNails.get(8).setPosition(0, 148);
			mNails.get(9).setPosition(12, 135);
			mNails.get(10).setPosition(39, 125);
			
			mNails.get(11).setPosition(318, 145);
			mNails.get(12).setPosition(305, 128);
			mNails.get(13).setPosition(285, 127);
		
		}
		
		if(Settings.selectedPetNo==3){
			mNails.get(0).setPosition(50, 179);
			mNails.get(1).setPosition(62, 182);
			mNails.get(2).setPosition(72, 183);
			mNails.get(3).setPosition(86, 180);
			
			mNails.get(4).setPosition(279, 173);
			mNails.get(5).setPosition(270, 177);
			mNails.get(6).setPosition(259, 180);
			mNails.get(7).setPosition(237, 175);
			
			mNails.get(8).setPosition(0, 148);
			mNails.get(9).setPosition(12, 135);
			mNails.get(10).setPosition(39, 130);
			
			mNails.get(11).setPosition(320, 145);
			mNails.get(12).setPosition(308, 128);
			mNails.get(13).setPosition(290, 127);
			
		}
		
		if(Settings.selectedPetNo==4){
			mNails.get(0).setPosition(50, 179);
			mNails.get(1).setPosition(62, 182);
			mNails.get(2).setPosition(72, 183);
			mNails.get(3).setPosition(86, 180);
			
			mNails.get(4).setPosition(279, 173);
			mNails.get(5).setPosition(270, 177);
			mNails.get(6).setPosition(259, 180);
			mNails.get(7).setPosition(237, 175);
			
			mNails.get(8).setPosition(0, 148);
			mNails.get(9).setPosition(12, 135);
			mNails.get(10).setPosition(39, 130);
			
			mNails.get(11).setPosition(320, 145);
			mNails.get(12).setPosition(308, 128);
			mNails.get(13).setPosition(290, 127);
			
		}
		
		// Every nail starts at tag 0; the completion checks read tags 0 to 13, matching the 14
		// nails added above.
		for(int i=0;i<14;i++){
			mNails.get(i).setTag(0);
		}
	}

	/**
	 * Creates six hairs from the same per-pet image, each through its own atlas, placed in scene
	 * coordinates and started at tag 0.
	 */
	public void createHairs(){
		mHairs.add(new Hairs(263, 397,get_Sprite_region(16,18,"animals/"+Settings.selectedPetNo+"/Hair/1.png"), cxt.getVertexBufferObjectManager(), this));
		mHairs.add(new Hairs(303,390,get_Sprite_region(16,18,"animals/"+Settings.selectedPetNo+"/Hair/1.png"), cxt.getVertexBufferObjectManager(), this));
		mHairs.add(new Hairs(223, 614,get_Sprite_region(16,18,"animals/"+Settings.selectedPetNo+"/Hair/1.png"), cxt.getVertexBufferObjectManager(), this));
		mHairs.add(new Hairs(332,630,get_Sprite_region(16,18,"animals/"+Settings.selectedPetNo+"/Hair/1.png"), cxt.getVertexBufferObjectManager(), this));
		mHairs.add(new Hairs(190, 606,get_Sprite_region(16,18,"animals/"+Settings.selectedPetNo+"/Hair/1.png"), cxt.getVertexBufferObjectManager(), this));
		mHairs.add(new Hairs(365,626,get_Sprite_region(16,18,"animals/"+Settings.selectedPetNo+"/Hair/1.png"), cxt.getVertexBufferObjectManager(), this));
		for(int i=0;i<6;i++)
			mHairs.get(i).setTag(0);
	}
	/**
	 * Foam overlays for face and body, 380x326 each with default texture options;
	 * attachSoapBubbles adds them hidden and fully transparent.
	 */
	public void createSoapBubbles(){
		
		faceSoap = new Sprite( 83, 298,get_Sprite_region(380,326,"bathScene/faceSoap.png",true), cxt.getVertexBufferObjectManager());
		
		bodySoap = new Sprite( 101, 460, get_Sprite_region(380,326,"bathScene/bodySoap.png",true), cxt.getVertexBufferObjectManager());
		
	}
	
	public void createBubble(){
	
	}
	
	// Advances the grooming steps: nails, then hair, then masks
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// The last term parses as (tag of nail 13 == 1) != isNail, so with all 14 nails tagged 1
		// the condition holds only while isNail is false, and the hand-over to the hair cutter
		// runs once.
		if(mNails.get(0).getTag()==1 && mNails.get(1).getTag()==1 && mNails.get(2).getTag()==1 && mNails.get(3).getTag()==1 && mNails.get(4).getTag()==1 && mNails.get(5).getTag()==1 && mNails.get(6).getTag()==1 && mNails.get(7).getTag()==1 && mNails.get(8).getTag()==1 && mNails.get(9).getTag()==1 && mNails.get(10).getTag()==1 && mNails.get(11).getTag()==1 && mNails.get(12).getTag()==1 && mNails.get(13).getTag()==1 !=isNail){
			isNail=true;
			hairCutter.registerEntityModifier(buttonsModifier);
			nailCutter.unregisterEntityModifier(buttonsModifier);
			buttonsModifier.reset();
		unregisterTouchArea(nailCutter);
				registerTouchArea(hairCutter);
			cxt.camera.setZoomFactor(1f);
		}
		
		// All six hairs done: the pulse and touch move from the hair cutter to the soap, once
		// thanks to isHair.
		if(mHairs.get(0).getTag()==1 && mHairs.get(1).getTag()==1 && mHairs.get(2).getTag()==1 && mHairs.get(3).getTag()==1 && mHairs.get(4).getTag()==1 && mHairs.get(5).getTag()==1 && isHair == false){
		 isHair=true;
			hairCutter.unregisterEntityModifier(buttonsModifier);
			buttonsModifier.reset();
			soap.registerEntityModifier(buttonsModifier);
		unregisterTouchArea(hairCutter);
		registerTouchArea(soap);
		}
		// Setting bottomMask's tag to 2 breaks this condition on later frames, so the perfume is
		// unlocked from here only once.
		if(bottomMask.getTag()==1 && bodyMask.getTag()==1 && faceMask.getTag()==1){
		bottomMask.setTag(2);
		
		handHelp.setVisible(false);
		
		unregisterTouchArea(bottomMaskRect);
		unregisterTouchArea(faceMaskRect);
		unregisterTouchArea(bodyMaskRect);
		
		buttonsModifier.reset();
		lotion.unregisterEntityModifier(buttonsModifier);
		buttonsModifier.reset();
		perfume.registerEntityModifier(buttonsModifier);
		registerTouchArea(perfume);
		}

	}
	
	/**
	 * Attached near the end of attachChilds, so the foam draws over most earlier children; both
	 * start hidden at alpha 0 and the soap's update raises them.
	 */
	private void attachSoapBubbles() {
		attachChild(faceSoap);
		faceSoap.setVisible(false);
		faceSoap.setAlpha(0);
		attachChild(bodySoap);
		bodySoap.setVisible(false);
		bodySoap.setAlpha(0);
		
	}

	/**
	 * Adds the three masks and their zones hidden, with the masks at alpha 0; the zones are not
	 * registered as touch areas here.
	 */
	private void attachMask(){
		attachChild(faceMask);
		faceMask.setVisible(false);
		attachChild(faceMaskRect);
		faceMaskRect.setVisible(false);
		faceMask.setAlpha(0);
		
		attachChild(bodyMask);
		bodyMask.setVisible(false);
		attachChild(bodyMaskRect);
		bodyMaskRect.setVisible(false);
		bodyMask.setAlpha(0);
		
		attachChild(bottomMask);
		
		attachChild(bottomMaskRect);
		bottomMaskRect.setVisible(false);
		bottomMask.setVisible(false);
		bottomMask.setAlpha(0);
		
	}
	
	/**
	 * Children draw in attach order, so the background goes first and the animal right after,
	 * behind the tools. The step tags are set to 0 here before the first update reads them, and
	 * the nail cutter is pulsed and registered last, which starts the chain.
	 */
	private void attachChilds() {

		attachChild(bg);
		mAnimal.attach();
		attachBubbles();

		itemLayer2.attachChild(towel);
		itemLayer2.attachChild(lotion);
		lotion.setTag(0);
		attachChild(lotionRect);
		attachChild(lotionAnimation);
		lotionAnimation.setVisible(false);
		attachChild(lotionDrop);
		lotionDrop.setVisible(false);
		lotionDrop.setTag(0);
		
		lotionRect.setTag(0);
		lotionRect.setVisible(false);
		lotion.attachChild(lotionBottleRect);
		lotionBottleRect.setVisible(false);
		itemLayer2.attachChild(perfume);

		attachChild(itemLayer2);
		towel.setVisible(false);

		perfume.setVisible(false);
		// perfumeAnim becomes a child of the perfume, so its (-180, -45) is an offset from the
		// bottle.
		perfume.attachChild(perfumeAnim);
		perfumeAnim.setVisible(false);
		attachChild(handHelp);
		handHelp.setVisible(false);
		
		lotion.setVisible(false);

		attachChild(bodyRect);
		bodyRect.setTag(0);
		bodyRect.setVisible(false);
		
		attachChild(bubblesRect);
		bubblesRect.setVisible(false);
		attachChild(moveShower);
		moveShower.setTag(0);
		// The spray rides on the handheld shower at an offset of (-110, 50).
		moveShower.attachChild(showerAnim);
		showerAnim.setVisible(false);

		attachChild(waterDrop1);
		attachChild(waterDrop2);
		waterDrop1.setTag(0);
		waterDrop2.setTag(0);
		
		waterDrop1.setVisible(false);
		waterDrop2.setVisible(false);
		waterDrop1.setAlpha(1);
		waterDrop2.setAlpha(1);

		particleSystem.setVisible(false);
		nailCutter.attachChild(nailCutterRect);
		nailCutterRect.setVisible(false);
		// itemLayer1 is added before the hairs, so the hairs draw above the first tray; the nails
		// go onto the animal's body sprite instead.
		attachChild(itemLayer1);
		attachNails();
		attachHairs();
		itemLayer1.attachChild(nailCutter);
		itemLayer1.attachChild(soapStand);

		attachChild(bodyRectSoap);
		bodyRectSoap.setVisible(false);

		itemLayer1.attachChild(soap);

		itemLayer1.attachChild(hairCutter);
		hairCutter.attachChild(hairCutterRect);
		hairCutterRect.setVisible(false);
		
		attachChild(nextBtn);
		nextBtn.setVisible(false);
		
		attachChild(SharingBar);
		SharingBar.setVisible(false);		
		SharingBar.attachChild(Restart);
		SharingBar.attachChild(RateUs);
		
		// Okay and the coin text are children of the rating dialog and appear with it.
		RatingDialog.attachChild(Okay);
		RatingDialog.attachChild(GoldCoinText);
		attachSoapBubbles();
		attachMask();
		nailCutter.registerEntityModifier(buttonsModifier);
		registerTouchArea(nailCutter);

	}
	
	/**
	 * Reward shown in the dialog: 50 once Settings.playActivities reaches 3, otherwise 25.
	 */
	public void setText(){
		if(Settings.playActivities >= 3)
			GoldCoinText.setText("50");
		else
			GoldCoinText.setText("25");
	}
	
	/**
	 * Adds a 554x180 button whose image is named by Settings.getButtonNum(); releasing it starts
	 * the selected activity. Each call builds a new sprite and atlas.
	 */
	public void sceneGenerator(){
		Log.i("Check", "1234");
		Log.e("Check", "5678");
	
		 activitySelectionButton = new Sprite(80,450,get_Sprite_region(554,180, Settings.getButtonNum()+".png"), cxt.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						Settings.startSelectedActivity(cxt);
					}

					return true;
				}

			};

			attachChild(activitySelectionButton);
			registerTouchArea(activitySelectionButton);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// A touch-down anywhere sets the animal's onSceneClick and shows only its smile; the event
		// then goes on to the normal touch-area dispatch.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && pSceneTouchEvent.getAction() != TouchEvent.ACTION_MOVE)
		{
			mAnimal.onSceneClick = true;
			mAnimal.smileExpression.setVisible(true);
			mAnimal.normalExpression.setVisible(false);
			mAnimal.waitingExpression.setVisible(false);
			mAnimal.joyExpression.setVisible(false);

		}

		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * Nails are children of bodySprite, so their coordinates from CreatNails are relative to it;
	 * the four loops cover indices 0 to 13.
	 */
	public void attachNails(){
		for(int i=0;i<=3;i++)
			mAnimal.bodySprite.attachChild(mNails.get(i));
		
		for(int i=4;i<=7;i++)
			mAnimal.bodySprite.attachChild(mNails.get(i));
		
		for(int i=8;i<=10;i++)
			mAnimal.bodySprite.attachChild(mNails.get(i));
		
		for(int i=11;i<=13;i++)
			mAnimal.bodySprite.attachChild(mNails.get(i));
			
	}
	
	/**
	 * Hairs are attached to the scene itself, so their coordinates are scene coordinates.
	 */
	public void attachHairs(){
		for(int i=0;i<=5;i++)
		attachChild(mHairs.get(i));

	}
	
	public void attachBubbles() {

	}
	
/**
 * Each of these helpers appends .png and gets a fresh atlas through the region helpers; the
 * overloads without a position put the sprite at (0, 0).
 */
public Sprite getSprite(int width, int height, String name){
		
		return new Sprite(0, 0, get_Sprite_region(width, height, name+".png"), mVBO);
	}
	
	public Sprite getSprite(int posX,int posY, int width, int height, String name){
		
		return new Sprite(posX, posY, get_Sprite_region(width, height, name+".png"), mVBO);
	}
	
	public AnimatedSprite getAnimatedSprite(int width, int height, String name, int col, int row){
	
		return new AnimatedSprite(0, 0, get_animatedSprite_region(width, height, name+".png", col, row), mVBO);
	}
	
	public AnimatedSprite getAnimatedSprite(int posX,int posY, int width, int height, String name, int col, int row){
		
		return new AnimatedSprite(posX, posY, get_animatedSprite_region(width, height, name+".png", col, row), mVBO);
	}
	
	/**
	 * Counts the atlases from 0 on each call. Returns false and resets the count at the first atlas
	 * not yet on hardware; true only if the count equals the number of atlases.
	 */
	public boolean isAllTexuresLoaded() {
		
		boolean allLoaded;
		
		myTextureCount = 0;
		for (int i = 0; i < myTextures.size(); i++) {
			if(!myTextures.get(i).isLoadedToHardware())
			{
				myTextureCount = 0;
				allLoaded = false;
				return allLoaded;
			}
			else
			{
				++myTextureCount;
			}
		}
		
		// With every atlas loaded the count equals the size, so 3 of 3 gives true; an empty list
		// gives 0 == 0 and so also true.
		allLoaded = (myTextureCount==myTextures.size());
		
		return allLoaded;
	}
	
/**
 * Shows the sharing bar, hides and disables the Next button and makes Restart and RateUs
 * touchable.
 */
public void SharingBarCalled()
{
	SharingBar.setVisible(true);
	unregisterTouchArea(nextBtn);
	nextBtn.setVisible(false);
	registerTouchArea(RateUs);
	registerTouchArea(Restart);
}	

/**
 * Makes one atlas per image, sized by width and height with the image at (0, 0), so the size must
 * be at least the image's; load() queues it and adding it to myTextures lets isAllTexuresLoaded
 * track it.
 */
public TextureRegion get_Sprite_region(int width, int height, String name){
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	bgTex.load();
	myTextures.add(bgTex);
	return  BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, cxt.getAssets(), name, 0, 0);
}

/**
 * The boolean's value is never read; calling this overload at all selects TextureOptions.DEFAULT
 * instead of bilinear premultiplied alpha.
 */
public TextureRegion get_Sprite_region(int width, int height, String name,boolean defaultOption){
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height , TextureOptions.DEFAULT);
	bgTex.load();
	myTextures.add(bgTex);
	return  BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTex, cxt.getAssets(), name, 0, 0);
}

/**
 * The atlas is cut into col by row frames of width/col by height/row; for example 320x200 with 2
 * by 1 gives two 160x200 frames.
 */
public TiledTextureRegion get_animatedSprite_region(int width, int height, String name, int col, int row){
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	bgTex.load();
	myTextures.add(bgTex);
	return  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTex, cxt.getAssets(), name, 0, 0, col, row);
}
	
/**
 * Again the flag's value is unused; this overload picks plain BILINEAR filtering.
 */
public TiledTextureRegion get_animatedSprite_region(int width, int height, String name, int col, int row,boolean defaultOption){
	BitmapTextureAtlas bgTex = new BitmapTextureAtlas(cxt.getTextureManager(), width, height , TextureOptions.BILINEAR);
	bgTex.load();
	myTextures.add(bgTex);
	return  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bgTex, cxt.getAssets(), name, 0, 0, col, row);
}

	/**
	 * Same as get_animatedSprite_region except that the atlas is listed before it is loaded and
	 * the asset is read through the activity as context.
	 */
	private TiledTextureRegion get_animatd_sprite(int width, int height,int columns,int rows,String asset_name)
	{ 
		
		BitmapTextureAtlas texture = new BitmapTextureAtlas(cxt.getTextureManager(), width, height , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		myTextures.add(texture);
		texture.load();
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, cxt, asset_name, 0, 0, columns, rows);
	}
	
	/**
	 * The children built in the constructor are attached only when the scene itself is attached,
	 * before the superclass handles the attach.
	 */
	@Override
	public void onAttached() {
		attachChilds();
		super.onAttached();
	}
	
}
