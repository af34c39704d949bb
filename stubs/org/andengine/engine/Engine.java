// Stand-in for AndEngine's Engine (no renderer): while running it ticks on the main looper about 60 times a second;
// a tick runs what runOnUpdateThread queued, the update handlers, then the current scene's update.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final long TICK_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float secondsElapsed = (now - mLastTickMillis) / 1000f;
			mLastTickMillis = now;
			onUpdate(secondsElapsed);
			if (mRunning) {
				mHandler.postDelayed(this, TICK_MILLIS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTickMillis = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
		mUpdateThreadRunnables.clear();
		for (Runnable runnable : runnables) {
			runnable.run();
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	public void onTouchEvent(TouchEvent pTouchEvent) {
		if (mScene != null) {
			mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		mUpdateThreadRunnables.add(pRunnable);
	}

	/**
	 * AndEngine uses this flag to choose whether the runnable waits for the engine to run; this
	 * stub ignores it and queues the runnable for the next tick like any other.
	 */
	public void runOnUpdateThread(Runnable pRunnable, boolean pOnlyWhenEngineRunning) {
		runOnUpdateThread(pRunnable);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	/** Makes pScene current, then tells it that it is attached and the scene it replaces that it is detached. */
	public void setScene(Scene pScene) {
		Scene old = mScene;
		if (pScene == old) {
			return;
		}
		mScene = pScene;
		pScene.onAttached();
		if (old != null) {
			old.onDetached();
		}
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
