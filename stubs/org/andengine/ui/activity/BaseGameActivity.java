// Stand-in for AndEngine's BaseGameActivity (no GL surface): onCreate builds the engine from onCreateEngineOptions();
// the first onResume, where the real engine gets its surface, runs onCreateResources, onCreateScene and
// onPopulateScene, and the created scene becomes the engine's scene. The engine runs while the activity is resumed.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
	}

	/** Where the render surface would be set up; the layout activity sets its layout here. */
	protected void onSetContentView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreated) {
			mGameCreated = true;
			try {
				onCreateGame();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		mEngine.start();
	}

	private void onCreateGame() throws Exception {
		onCreateResources(new OnCreateResourcesCallback() {
			public void onCreateResourcesFinished() {
				try {
					onCreateScene(new OnCreateSceneCallback() {
						public void onCreateSceneFinished(final Scene pScene) {
							mEngine.setScene(pScene);
							try {
								onPopulateScene(pScene, new OnPopulateSceneCallback() {
									public void onPopulateSceneFinished() {
									}
								});
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public MusicManager getMusicManager() {
		return mEngine.getMusicManager();
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}
