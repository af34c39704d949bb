/*
 * Plays rounds that run from one activity into the next and checks what follows each round. The
 * setup makes each test start as if a round was begun from the menu for pet 3, with every activity
 * still to play and the first-run screens skipped. answerTryOther brings up the try-other dialog
 * through the activity's Handler and taps one of its buttons. Player.follow builds whichever
 * activity was last started, so one test can run bath, care and dress-up in a row and check the
 * coins they add up to.
 */
package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** After an activity: the try-other dialog, its rewards, the rating panel, the sharing bar and achievements. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	// The try-other and exit dialogs are centred, their yes and not-now buttons in a row at 82% of their height; the
	// rating panel's OK; the sharing bar's Restart and Rate us.
	static final float[] YES = { 205, 638 }, NOT_NOW = { 335, 638 }, OK = { 260, 760 }, RESTART = { 200, 870 },
			RATE_US = { 340, 870 };

	@Before
	public void aRoundBegunFromTheMenu() {
		Settings.selectedPetNo = 3;
		Settings.playActivities = 0;
		Settings.FirstTime = false;
		Settings.comingFromGamePlay = true;
		// A copy, so activities that remove names from the list leave Settings.activities itself
		// unchanged.
		Settings.buttonsName = new ArrayList<String>(Settings.activities);
	}

	/** The dialog that Done shows, as Done shows it, then its button. */
	private static Player<?> answerTryOther(Player<?> player, android.os.Handler handler, float[] button) {
		handler.sendEmptyMessage(9);
		// The first idle lets the Handler show the dialog before the tap, and the second lets the
		// tap's result run.
		return player.idle(0.1).tap(button[0], button[1]).idle(0.1);
	}

	private static String text(org.andengine.entity.sprite.Sprite ratingDialog) {
		// Child 1 of the rating panel is its text, which shows the coins that the round just gave.
		return ((Text) ratingDialog.getChildByIndex(1)).getText().toString();
	}

	@Test
	public void yesRewardsTheActivityAndStartsTheNextOneForTheSamePetRoundAfterRound() {
		// With FirstTime false, SelectionAndBathActivity opens straight on the bath scene.
		Player<?> bath = Player.launch(SelectionAndBathActivity.class).idle(1.5);
		assertTrue(bath.shown() instanceof PetBathScene);
		assertEquals(2, Settings.getButtonNum());
		answerTryOther(bath, ((SelectionAndBathActivity) bath.activity).myHandler, YES);
		// Yes on the bath adds 25 coins and finishes the bath activity before the next one starts.
		assertEquals(25, Prefs.getCoins());
		assertTrue(bath.activity.isFinishing());

		Player<?> care = Player.follow(bath.activity).idle(1.5);
		assertSame(PetCareActivity.petCareScene, care.shown());
		assertEquals(3, PetCareActivity.petCareScene.mAnimal.mAnimalName);
		assertEquals(3, Settings.getButtonNum());
		answerTryOther(care, ((PetCareActivity) care.activity).myHandler, YES);
		// Care adds 30 and dress-up adds 50, so the total reaches 25 + 30 + 50 = 105 after three
		// rounds.
		assertEquals(25 + 30, Prefs.getCoins());

		Player<?> dressup = Player.follow(care.activity).idle(1.5);
		assertSame(PetDressupActivity.petDressupScene, dressup.shown());
		assertEquals(1, Settings.getButtonNum());
		answerTryOther(dressup, ((PetDressupActivity) dressup.activity).myHandler, YES);
		assertEquals(25 + 30 + 50, Prefs.getCoins());

		Player<?> bathAgain = Player.follow(dressup.activity).idle(1.5);
		assertTrue(bathAgain.shown() instanceof PetBathScene);
		assertEquals(3, Settings.selectedPetNo);
		// After the third round a new bath starts for the same pet, with only "care" left in the
		// list.
		assertEquals(Arrays.asList("care"), Settings.buttonsName);
	}

	@Test
	public void notNowRewardsAndShowsTheRatingPanelThenTheSharingBarWhoseRestartLeadsBackToTheMenu() {
		Player<?> player = Player.launch(SelectionAndBathActivity.class).idle(1.5);
		SelectionAndBathActivity activity = (SelectionAndBathActivity) player.activity;
		PetBathScene bath = SelectionAndBathActivity.petBathScene;

		answerTryOther(player, activity.myHandler, NOT_NOW);
		// Not now closes the dialog, still adds the 25 coins, and attaches the rating panel
		// showing "25" to the scene.
		assertNull(bath.getChildScene());
		assertEquals(25, Prefs.getCoins());
		assertSame(bath, bath.RatingDialog.getParent());
		assertEquals("25", text(bath.RatingDialog));

		// OK takes the panel off the scene and shows the sharing bar.
		player.tap(OK[0], OK[1]);
		assertFalse(bath.RatingDialog.hasParent());
		assertTrue(bath.SharingBar.isVisible());
		// With no activity able to take the intent, Rate us shows a toast; once checking is off,
		// the market intent is recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		player.tap(RATE_US[0], RATE_US[1]).idle(0.1);
		assertEquals("with no store", "Unable to process this time. Please try again later.",
				ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		player.tap(RATE_US[0], RATE_US[1]);
		Intent rate = player.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.ralmero.pet.care.wash", rate.getDataString());

		// Restart asks through the exit dialog, whose yes starts the main menu.
		player.tap(RESTART[0], RESTART[1]).idle(0.1);
		assertSame(activity.exitDialog, bath.getChildScene());
		player.tap(YES[0], YES[1]);
		// Clearing the log means the count below holds only what the menu logs.
		ShadowLog.clear();
		Player<?> menu = Player.follow(activity);
		assertTrue(menu.activity instanceof MainMenuActivity);
		assertEquals("load1.png", ((MainMenuActivity) menu.activity).path);
		menu.idle(3);
		// After 3 seconds, the menu reached from gameplay has logged ShowRateDialog exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("TenlogixAds").stream()
				.filter(log -> log.msg.equals("ShowRateDialog")).count());
	}

	@Test
	public void notNowRewardsCareAndDressupWithTheirOwnAmountsOrFiftyOnceThreeWerePlayed() {
		Settings.playActivities = 1;
		Settings.buttonsName = new ArrayList<String>(Arrays.asList("care", "dressup"));
		Player<?> care = Player.launch(PetCareActivity.class).idle(1.5);
		answerTryOther(care, ((PetCareActivity) care.activity).myHandler, NOT_NOW);
		assertEquals(30, Prefs.getCoins());
		assertEquals("30", text(PetCareActivity.petCareScene.RatingDialog));

		Player<?> dressup = Player.launch(PetDressupActivity.class).idle(1.5);
		answerTryOther(dressup, ((PetDressupActivity) dressup.activity).myHandler, NOT_NOW);
		// Starting with one played activity, care gives 30 and dress-up 40, for 70 in all.
		assertEquals(30 + 40, Prefs.getCoins());
		assertEquals(3, Settings.playActivities);
		// Once the count reaches 3, the rating panel shows "50".
		assertEquals("50", text(PetDressupActivity.petDressupScene.RatingDialog));
	}

	@Test
	public void doneThatCompletesAPetPicksItsAchievementAndRaisesCallAchOnRelease() {
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
		// Bath and Care are already recorded for pet 3, so Done on dress-up completes the pet.
		Prefs.AddPetCompletion(3, "Bath");
		Prefs.AddPetCompletion(3, "Care");
		Player<?> player = Player.launch(PetDressupActivity.class).idle(1.5);
		PetDressupActivity activity = (PetDressupActivity) player.activity;

		// Action 0 is MotionEvent.ACTION_DOWN at Done's place; pressing sets AchID for pet 3 but
		// leaves CallAch false.
		player.touch(0, 90, 479);
		assertEquals("YOUR_ACHIEVEMENT_ID_3", activity.AchID);
		assertFalse(activity.CallAch);
		// Action 1 is MotionEvent.ACTION_UP; only the release raises CallAch, and no activity is
		// started.
		player.touch(1, 90, 479).idle(0.1);
		assertTrue(activity.CallAch);
		assertNull(player.nextStartedActivity());

		PetCareActivity care = (PetCareActivity) Player.launch(PetCareActivity.class).idle(1.5).activity;
		care.CallAch = true;
		PrintStream err = System.err;
		// System.err is captured to check that unlocking the achievement prints nothing, and it is
		// restored in finally even if the call throws.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			care.UnlocAchievement();
		} finally {
			System.setErr(err);
		}
		assertEquals("YOUR_ACHIEVEMENT_ID_3", care.AchID);
		assertEquals("", printed.toString());
	}
}
