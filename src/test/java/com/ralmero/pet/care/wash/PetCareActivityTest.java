/*
 * Robolectric tests that drive the care activity through the Player helper with taps and drags.
 * They check the hand-off from loading, the stethoscope, thermometer, pimple and spoon steps in
 * order, and the toy and cookie bars. They also cover screenshots, achievements, the exit dialog
 * and unlocking from the store. Each test sets the round in Settings before launching; care() also
 * waits 1.5 s and takes the static care scene.
 */
package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gss.store.StoreActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Plays the care activity as it is started after the bath: pet 2, with care and dress-up still on offer. */
@RunWith(RobolectricTestRunner.class)
public class PetCareActivityTest {
	Player<PetCareActivity> player;
	PetCareActivity activity;
	PetCareScene scene;

	@Before
	public void leftByTheBath() {
		// The same state showBathSceneId leaves after a fresh round: bath removed and one activity
		// counted.
		Settings.selectedPetNo = 2;
		Settings.buttonsName = new ArrayList<String>(Arrays.asList("care", "dressup"));
		Settings.playActivities = 1;
	}

	private void launch() {
		player = Player.launch(PetCareActivity.class);
		activity = player.activity;
	}

	private void care() {
		launch();
		player.idle(1.5);
		scene = PetCareActivity.petCareScene;
	}

	/** The stethoscope from its place to the chest, then 1.5 s for it to go home. */
	private void listen() {
		player.drag(90, 890, 300, 660, 310, 670);
	}

	/** The thermometer from its place to the pet, then the measuring and the tray swap. */
	private void measure() {
		player.drag(437, 900, 450, 555, 330, 555);
	}

	private String started() {
		return player.nextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startsOnTheLoadingSceneThenTheCareSceneWithTheStethoscopeAndToys() {
		launch();
		assertSame(activity.loadingScene, activity.getEngine().getScene());
		player.idle(1.5);

		scene = PetCareActivity.petCareScene;
		assertSame(scene, activity.getEngine().getScene());
		// The scene takes its pet from selectedPetNo; starting care removes it from the round,
		// leaving dressup, and counts a second activity.
		assertEquals(2, scene.mAnimal.mAnimalName);
		assertEquals(Arrays.asList("dressup"), Settings.buttonsName);
		assertEquals(2, Settings.playActivities);
		// At first only the stethoscope, its target and the toys button take touches.
		assertEquals(Arrays.asList(scene.rectStethoscop, scene.stethoscope, scene.toysBtn), scene.getTouchAreas());
	}

	@Test
	public void theLastActivityOfARoundOffersTheOtherTwoAgain() {
		// With care as the only activity left, removing it empties the list, which refills with
		// the other two.
		Settings.buttonsName = new ArrayList<String>(Arrays.asList("care"));
		care();

		assertSame(scene, activity.getEngine().getScene());
		assertEquals(Arrays.asList("bath", "dressup"), Settings.buttonsName);
	}

	@Test
	public void theCareStepsInOrderEndInDoneAndTheTryOtherDialog() {
		care();
		listen();
		assertTrue(activity.heartBeatSound.isPlaying());
		assertTrue(scene.heart.isVisible());
		// After 1.6 s the heart hides, the stethoscope is parked at x −307 and its target no
		// longer takes touches.
		player.idle(1.6);
		assertFalse(scene.heart.isVisible());
		assertEquals(-307, scene.stethoscope.getX(), 0);
		assertFalse(scene.getTouchAreas().contains(scene.rectStethoscop));

		measure();
		assertTrue(scene.thermometer.isAnimationRunning());
		// After 3.5 s the thermometer rests on tile 2 and the tool tray slides one screen width:
		// layer 1 to x −540 and layer 2 in at 0.
		player.idle(3.5);
		assertEquals(2, scene.thermometer.getCurrentTileIndex());
		assertEquals(-540, scene.itemLayer1.getX(), 0);
		assertTrue(scene.itemLayer2.isVisible());
		assertEquals(0, scene.itemLayer2.getX(), 0);

		// The drag to (240, 360) removes the pimple within 2 s; the spoon drag then ends on tile 2
		// with the done button showing.
		player.drag(100, 858, 240, 360).idle(2);
		assertFalse(scene.pimple1.isVisible());

		player.drag(400, 880, 328, 577, 328, 590);
		assertEquals(2, scene.spoon.getCurrentTileIndex());
		assertTrue(scene.done.isVisible());
		assertFalse(Prefs.myPref.getBoolean("Care2", false));

		// Care2 is saved only when done is tapped at (90, 480), which also opens the try-other
		// dialog.
		player.tap(90, 480).idle(0.1);
		assertTrue(Prefs.myPref.getBoolean("Care2", false));
		assertSame(activity.tryOtherDialog, scene.getChildScene());
	}

	@Test
	public void toysSlideInAndAreAddedOrSoldAndTheCloseButtonGivesTheToolBack() {
		care();
		listen();
		// (260, 890) opens the toys bar as a child scene and takes the thermometer's touch away;
		// by 0.8 s the bar has reached y 80.
		player.idle(1.6).tap(260, 890);
		assertSame(scene.barScene, scene.getChildScene());
		assertFalse(scene.getTouchAreas().contains(scene.thermometer));
		player.idle(0.8);
		assertEquals(80, scene.bar.getY(), 0);

		// Tapping a toy closes the bar and adds the toy to the item layer.
		player.tap(147, 290);
		assertNull(scene.getChildScene());
		Sprite toy = scene.AllLargeItemList.get(0);
		assertSame(scene.MainItemLayer, toy.getParent());
		// Grabbed 80 units right of its left edge and dropped at x 450, the toy ends at x 450 − 80
		// = 370.
		player.drag(toy.getX() + 80, 300, 450, 300);
		assertEquals(370, toy.getX(), 0);

		// (290, 150) closes the bar and gives the thermometer back.
		player.tap(260, 890).idle(0.8).tap(290, 150);
		assertNull(scene.getChildScene());
		assertTrue(scene.getTouchAreas().contains(scene.thermometer));

		// (130, 460) is a locked toy: it opens the store and adds nothing, so one item remains.
		player.tap(260, 890).idle(0.8).tap(130, 460).idle(0.1);
		assertEquals(StoreActivity.class.getName(), started());
		assertEquals(1, scene.AllLargeItemList.size());
	}

	@Test
	public void aCookieDraggedToTheMouthIsEatenAndCannotBePickedAgain() {
		care();
		listen();
		player.idle(1.6);
		measure();
		// (280, 885) opens the cookies bar and (110, 280) picks the first cookie.
		player.idle(3.5).tap(280, 885).idle(0.8).tap(110, 280);
		assertNull(scene.getChildScene());
		Sprite cookie = scene.AllLargeItemList.get(0);

		// Dropped on the mouth at (320, 620), the cookie plays the eat sound, shrinks to scale 0
		// within 0.6 s and leaves the item list.
		player.drag(cookie.getX() + 70, 560, 320, 620);
		assertTrue(activity.eatSound.isPlaying());
		player.idle(0.6);
		assertEquals(0, cookie.getScaleX(), 0);
		assertFalse(scene.AllLargeItemList.contains(cookie));
	}

	/** Pet 1's cookie, snapped to its mouth place, still meets the mouth while it shrinks. */
	@Test
	public void aCookieKeptMovingOnTheMouthIsEatenOnce() {
		Settings.selectedPetNo = 1;
		care();
		listen();
		player.idle(1.6);
		measure();
		player.idle(3.5).tap(280, 885).idle(0.8).tap(110, 280);
		Sprite cookie = scene.AllLargeItemList.get(0);

		player.drag(cookie.getX() + 70, 560, 320, 620, 300, 620, 320, 620, 300, 620);
		assertEquals(0, cookie.getScaleX(), 0);
		assertFalse(activity.eatSound.isPlaying());
	}

	/** The toys bar before the stethoscope is done, the cookies bar before the pimple is gone and after the spoon. */
	@Test
	public void theBarsGiveBackNoToolBeforeItsStepOrAfterIt() {
		care();
		// Before the stethoscope step, leaving either bar does not give back the thermometer.
		player.tap(260, 890).idle(0.8).tap(290, 150);
		assertFalse(scene.getTouchAreas().contains(scene.thermometer));
		player.tap(260, 890).idle(0.8).tap(147, 290);
		assertFalse(scene.getTouchAreas().contains(scene.thermometer));

		listen();
		player.idle(1.6);
		measure();
		player.idle(3.5).tap(280, 885).idle(0.8).tap(110, 280);
		// Picking a cookie before the pimple is gone does not give back the spoon, and neither
		// does closing the bar after the spoon step.
		assertFalse(scene.getTouchAreas().contains(scene.spoon));

		player.drag(100, 858, 240, 360).idle(2);
		player.drag(400, 880, 328, 577, 328, 590);
		player.tap(280, 885).idle(0.8).tap(290, 150);
		assertFalse(scene.getTouchAreas().contains(scene.spoon));
	}

	/** The stand-in capture calls back on the thread that asked, here one standing for the render thread. */
	@Test
	public void aScreenshotFinishedOnTheRenderThreadToastsOnTheUiThread() throws InterruptedException {
		care();
		// thrownOnAnotherThread returns null when the call throws nothing on that thread; 0.1 s
		// later the failure text is the latest toast.
		assertNull(Player.thrownOnAnotherThread(() -> scene.TakeScreenShot("shot.png", "Saved.", false)));
		player.idle(0.1);
		assertEquals("Unable to process this time. Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAchievementsListOpensOnlyOnTheSignInThatAskedForIt() {
		care();
		// ShowAch marks the list as asked for. The first sign-in success acts on it and throws,
		// and the second finds nothing asked and returns.
		activity.ShowAch();
		try {
			// The stand-in client never connects, so asking for the list throws.
			activity.onSignInSucceeded();
			fail();
		} catch (IllegalStateException asked) {
		}
		activity.onSignInSucceeded();
	}

	@Test
	public void backShowsTheExitDialogOnceAndYesGoesToTheMenu() {
		care();
		ShadowLog.clear();
		// Two presses of back still give one dialog and one ad request.
		player.back().back();
		assertSame(activity.exitDialog, scene.getChildScene());
		assertEquals(1, ShadowLog.getLogsForTag("TenlogixAds").size());

		// (330, 640) is Not now: the dialog closes and the activity stays.
		player.tap(330, 640);
		assertNull(scene.getChildScene());
		assertFalse(activity.isFinishing());

		// (205, 640) is Yes: the menu starts and the activity finishes.
		player.back().tap(205, 640);
		assertEquals(MainMenuActivity.class.getName(), started());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void comingBackFromTheStoreWithUnlockAllTakesTheLocksOff() {
		care();
		player.tap(260, 890).idle(0.8).tap(130, 460).idle(0.1);
		assertEquals(StoreActivity.class.getName(), started());

		// The store round trip goes through pause, stop, restart and resume, with unlock-all saved
		// in between.
		player.controller.pause().stop();
		Prefs.setunlockAll();
		player.controller.restart().resume();
		for (int i = 0; i < 9; i++) {
			// All nine toys and all nine cookies have lost their lock child.
			assertEquals(0, scene.myToys.get(i).getChildCount());
			assertEquals(0, scene.myCookies.get(i).getChildCount());
		}
		// The slot that opened the store now adds an item instead.
		player.tap(260, 890).idle(0.8).tap(130, 460).idle(0.1);
		assertNull(player.nextStartedActivity());
		assertEquals(1, scene.AllLargeItemList.size());
	}
}
