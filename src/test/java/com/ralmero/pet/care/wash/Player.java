package com.ralmero.pet.care.wash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a player does: touches on the render surface at camera (540x960) places, and time passing. */
class Player<A extends Activity> {
	final ActivityController<A> controller;
	final A activity;

	private Player(ActivityController<A> controller) {
		this.controller = controller;
		this.activity = controller.setup().get();
	}

	static <A extends Activity> Player<A> launch(Class<A> activityClass) {
		return new Player<A>(Robolectric.buildActivity(activityClass));
	}

	/** Starts the app as the launcher does, through its launch intent. */
	static Player<?> launchApp() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return new Player<Activity>(Robolectric.buildActivity(activityClass(launch), launch));
	}

	/** Starts the activity that the last one started, as Android would. */
	static Player<?> follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return new Player<Activity>(Robolectric.buildActivity(activityClass(next), next));
	}

	@SuppressWarnings("unchecked")
	private static Class<Activity> activityClass(Intent intent) {
		try {
			return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The scene that the game's engine shows now. */
	Scene shown() {
		return ((BaseGameActivity) activity).getEngine().getScene();
	}

	Player<A> idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
		return this;
	}

	Player<A> tap(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Presses at the first point, moves through the others (see moveTo) and lets go at the last. */
	Player<A> drag(float... xy) {
		down(xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			moveTo(xy[i], xy[i + 1]);
		}
		return up();
	}

	private float lastX, lastY;

	Player<A> down(float x, float y) {
		return touch(MotionEvent.ACTION_DOWN, x, y);
	}

	/** Moves from the last point in ten steps, one frame apart. */
	Player<A> moveTo(float x, float y) {
		float fromX = lastX, fromY = lastY;
		for (int step = 1; step <= 10; step++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (x - fromX) * step / 10, fromY + (y - fromY) * step / 10).idle(0.02);
		}
		return this;
	}

	Player<A> up() {
		return touch(MotionEvent.ACTION_UP, lastX, lastY);
	}

	Player<A> touch(int action, float x, float y) {
		lastX = x;
		lastY = y;
		View surface = activity.findViewById(R.id.xmllayoutRenderSurfaceView);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * surface.getWidth() / 540f,
				y * surface.getHeight() / 960f, 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
		return this;
	}

	/** The back key, then time for the activity's Handler. */
	Player<A> back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return idle(0.1);
	}

	/** Runs work on a thread of its own, as the engine's render thread would, and gives what it threw, if anything. */
	static Throwable thrownOnAnotherThread(Runnable work) throws InterruptedException {
		Throwable[] thrown = new Throwable[1];
		Thread other = new Thread(() -> {
			try {
				work.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		other.start();
		other.join();
		return thrown[0];
	}

	Intent nextStartedActivity() {
		return shadowOf(activity).getNextStartedActivity();
	}
}
