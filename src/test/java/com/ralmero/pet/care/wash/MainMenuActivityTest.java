/*
 * Robolectric tests that launch the main menu through the Player helper and check it with taps and
 * elapsed engine time. They cover loading, the intro animation, the music and sound toggles, the
 * daily bonus, the store, more games, play, back and pause. Most tests first mark today's bonus as
 * taken so that no bonus dialog covers the buttons.
 */
package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.gss.store.StoreActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.andengine.audio.sound.Sound;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Settings fields are static and the play test sets comingFromGamePlay, so each test starts
	 * from false.
	 */
	@Before
	public void freshStart() {
		Settings.comingFromGamePlay = false;
	}

	/** The daily bonus of today has been taken, so no dialog covers the menu. */
	private static Player<MainMenuActivity> launchWithBonusTaken() {
		// Prefs must be initialized against the application before the date can be written; the
		// date is today's in yyyy/MM/dd form.
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
		Prefs.setDate(new SimpleDateFormat("yyyy/MM/dd").format(new Date()));
		return Player.launch(MainMenuActivity.class);
	}

	@Test
	public void startsOnTheMenuWithItsButtonsTakingTouches() {
		// Launched the way the app starts rather than by class; after 1.5 s the menu scene is
		// current.
		Player<?> menu = Player.launchApp().idle(1.5);

		MainMenuActivity activity = (MainMenuActivity) menu.activity;
		assertSame(activity.scene, activity.getEngine().getScene());
		assertTrue(activity.scene.getTouchAreas().containsAll(Arrays.asList(activity.play, activity.store,
				activity.tenlogix, activity.musicBtn, activity.soundBtn)));
		// Exactly five touch areas, the five buttons, with none from the loading scene or a
		// dialog.
		assertEquals(5, activity.scene.getTouchAreas().size());
	}

	@Test
	public void loadingGivesWayToTheMenuWhoseLogoPetsAndButtonsComeInInTurn() {
		Player<MainMenuActivity> menu = launchWithBonusTaken();
		MainMenuActivity activity = menu.activity;
		// A launch that does not come from play uses load.png for its loading scene.
		assertEquals("load.png", activity.path);
		assertSame(activity.LoadingScene, activity.getEngine().getScene());

		// By 1.05 s the menu has replaced the loading scene, the music plays and bg1 is off the
		// scene.
		menu.idle(1.05);
		assertSame(activity.scene, activity.getEngine().getScene());
		assertFalse(activity.bg1.hasParent());
		assertTrue(activity.bgMusic.isPlaying());
		menu.idle(0.5);
		// At 1.55 s the logo has settled at y 90, the pets' y is still past 340 and the sound
		// button waits at x 540, the camera's right edge.
		assertEquals(90, activity.logo.getY(), 0.01);
		assertTrue(activity.pets.getY() > 340);
		assertEquals(540, activity.soundBtn.getX(), 0.01);
		menu.idle(0.85);
		// At 2.4 s the pets reach 340 and the monkey's eyes show; half a second later the dog's
		// eyes take over.
		assertEquals(340, activity.pets.getY(), 0.01);
		assertTrue(activity.monkeyEyes.isVisible() && !activity.dogEyes.isVisible());
		menu.idle(0.5);
		assertTrue(activity.dogEyes.isVisible() && !activity.monkeyEyes.isVisible());
		// The play button's scale differs two seconds later, so it keeps animating.
		float scale = activity.play.getScaleX();
		menu.idle(2);
		assertNotEquals(scale, activity.play.getScaleX(), 0.001);
		float[] x = { activity.soundBtn.getX(), activity.musicBtn.getX(), activity.store.getX(),
				activity.tenlogix.getX(), activity.play.getX() };
		// Compared as text so every float must match: sound 5, music 20, store 51, more games 176,
		// play 315.
		assertEquals(Arrays.toString(new float[] { 5, 20, 51, 176, 315 }), Arrays.toString(x));
	}

	@Test
	public void musicButtonTurnsTheMusicOffAndOnAndTheChoiceSurvivesARestart() {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(5);
		MainMenuActivity activity = menu.activity;

		// (70, 770) is the music button: tile 1 means off and the choice is saved to Prefs. The
		// third tap leaves it off for the restart.
		menu.tap(70, 770);
		assertEquals(1, activity.musicBtn.getCurrentTileIndex());
		assertFalse(activity.bgMusic.isPlaying());
		assertFalse(Prefs.getMusic());
		menu.tap(70, 770);
		assertEquals(0, activity.musicBtn.getCurrentTileIndex());
		assertTrue(activity.bgMusic.isPlaying());
		menu.tap(70, 770);

		// A new instance reads the saved choice, giving the off tile and silent music.
		MainMenuActivity restarted = Player.launch(MainMenuActivity.class).idle(1.1).activity;
		assertEquals(1, restarted.musicBtn.getCurrentTileIndex());
		assertFalse(restarted.bgMusic.isPlaying());
	}

	@Test
	public void soundButtonTurnsSoundsOffSoNoClickIsPlayed() throws Exception {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(5);
		MainMenuActivity activity = menu.activity;
		// clickSound is private, so it is read by reflection.
		java.lang.reflect.Field clickSound = MainMenuActivity.class.getDeclaredField("clickSound");
		clickSound.setAccessible(true);
		Sound click = (Sound) clickSound.get(activity);

		// (50, 670) is the sound button. The click is stopped, then the music button is tapped,
		// and with sounds off no click starts.
		menu.tap(50, 670);
		assertEquals(1, activity.soundBtn.getCurrentTileIndex());
		assertFalse(Prefs.getSounds());
		click.stop();
		menu.tap(70, 770);
		assertFalse(click.isPlaying());

		menu.tap(50, 670);
		assertEquals(0, activity.soundBtn.getCurrentTileIndex());
		assertTrue(Prefs.getSounds());
		// With sounds back on, the same tap plays the click.
		menu.tap(70, 770);
		assertTrue(click.isPlaying());
	}

	@Test
	public void dailyBonusIsOfferedOnceADayOverTheMenuAndOkAddsThirtyCoins() {
		// Launched without marking the date, the bonus dialog is the menu's child scene.
		Player<MainMenuActivity> menu = Player.launch(MainMenuActivity.class).idle(1.1);
		MainMenuActivity activity = menu.activity;
		assertSame(activity.dailyBonusDialog, activity.scene.getChildScene());

		// While the dialog is up, tapping the music button changes nothing.
		menu.tap(70, 770);
		assertEquals(0, activity.musicBtn.getCurrentTileIndex());
		// OK at (270, 630) leaves 30 coins and closes the dialog; a second launch on the same day
		// shows no dialog.
		menu.tap(270, 630);
		assertEquals(30, Prefs.getCoins());
		assertNull(activity.scene.getChildScene());

		MainMenuActivity again = Player.launch(MainMenuActivity.class).idle(1.1).activity;
		assertNull(again.scene.getChildScene());
	}

	@Test
	public void storeButtonOpensTheStore() {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(5);

		menu.tap(110, 880);
		assertEquals(StoreActivity.class.getName(), menu.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreGamesOpensTheDeveloperPageAndStoresTheRatingOnlyWhileOnline() {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(5);

		// (240, 890) opens the developer page, and while online the rating flag is stored.
		menu.tap(240, 890);
		Intent view = menu.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
		assertTrue(Prefs.getRating());

		// The flag is removed and both mobile and Wi-Fi are marked disconnected; the page still
		// opens but the flag stays unset.
		Prefs.myprefEdit.remove("Rating").commit();
		ConnectivityManager connectivity = (ConnectivityManager) menu.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		menu.tap(240, 890);
		assertEquals(Intent.ACTION_VIEW, menu.nextStartedActivity().getAction());
		assertFalse(Prefs.getRating());
	}

	@Test
	public void playStartsThePetSelectionAndTheNextMenuOffersTheRatingOnce() {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(5);
		MainMenuActivity activity = menu.activity;

		// Touch actions 0 and 1 are down and up. Down marks coming from play and shows the pressed
		// tile; up starts pet selection with FirstTime set and finishes the menu.
		menu.touch(0, 470, 870);
		assertTrue(Settings.comingFromGamePlay);
		assertEquals(1, activity.play.getCurrentTileIndex());
		menu.touch(1, 470, 870);
		assertEquals(SelectionAndBathActivity.class.getName(),
				menu.nextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertTrue(Settings.FirstTime);

		ShadowLog.clear();
		// The menu launched after play uses load1.png and within 3 s logs the rate-dialog request
		// exactly once, then clears the flag.
		Player<MainMenuActivity> next = Player.launch(MainMenuActivity.class);
		assertEquals("load1.png", next.activity.path);
		next.idle(3);
		assertEquals(1, ShadowLog.getLogsForTag("TenlogixAds").stream()
				.filter(log -> log.msg.equals("ShowRateDialog")).count());
		assertFalse(Settings.comingFromGamePlay);
	}

	@Test
	public void backKeyOnlyAsksForTheExitAd() {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(5);
		MainMenuActivity activity = menu.activity;
		ShadowLog.clear();

		// Back is not consumed: it only asks for an exit ad, the single ad log entry, with no
		// dialog, no finish and no new activity.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		menu.idle(0.5);
		assertEquals("getExitAd MainMenu", ShadowLog.getLogsForTag("TenlogixAds").get(0).msg);
		assertEquals(1, ShadowLog.getLogsForTag("TenlogixAds").size());
		assertSame(activity.scene, activity.getEngine().getScene());
		assertNull(activity.scene.getChildScene());
		assertFalse(activity.isFinishing());
		assertNull(menu.nextStartedActivity());
	}

	@Test
	public void aDialogAskedAgainStillFindsItsTexturesLoaded() {
		MainMenuActivity activity = launchWithBonusTaken().idle(1.1).activity;
		// Asked twice in a row, myTexturesLoaded must stay true.
		MyDialogs dialog = new MyDialogs(activity, activity.getEngine(), true);
		dialog.setMyBackground(421, 306, "dialogs/exitbg.png", 421, 306);

		assertTrue(dialog.myTexturesLoaded());
		assertTrue(dialog.myTexturesLoaded());
	}

	@Test
	public void pausingAndResumingPausesAndResumesTheMenuMusic() {
		Player<MainMenuActivity> menu = launchWithBonusTaken().idle(1.1);
		MainMenuActivity activity = menu.activity;

		// Pausing stops the menu music and resuming restarts it.
		menu.controller.pause();
		assertFalse(activity.bgMusic.isPlaying());
		menu.controller.resume();
		assertTrue(activity.bgMusic.isPlaying());
	}
}
