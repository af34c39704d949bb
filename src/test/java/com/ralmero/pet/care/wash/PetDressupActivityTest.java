/*
 * Drives the dress-up activity under Robolectric through the Player helper, tapping at camera
 * coordinates and advancing the main looper, then checking the scene's entities, Settings, Prefs,
 * logged ad requests and started intents. The setup launches the activity for pet 2 with one
 * activity already played and "care" and "dressup" still listed. play() waits for the loading
 * scene to give way and caches the static scene, so every test calls it before reading scene.
 * Category index c (0 dresses, 1 glasses, 2 caps) is shared by BUTTON, ITEM and slots(), so each
 * loop over c checks a button, its bar and the pet's matching slot together.
 */
package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gss.store.StoreActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PetDressupActivityTest {
	// Camera places (centres): the category buttons (dresses, glasses, caps), the first, second and a locked item of
	// each category on the open bar (which slides to y 50), the bar's close button, Done, and the dialogs' yes and
	// not-now buttons (the dialog is centred, its buttons in a row at 82% of its height), the rating panel's OK and the
	// sharing bar's Rate us.
	static final float[][] BUTTON = { { 100, 874 }, { 260, 874 }, { 420, 874 } };
	/**
	 * ITEM is indexed [category][position on the bar]; positions 0 and 1 are worn freely, while
	 * position 2 of the dresses becomes wearable once Prefs.setDresses(4) has run.
	 */
	static final float[][][] ITEM = { { { 119, 285 }, { 269, 280 }, { 112, 454 } },
			{ { 121, 277 }, { 276, 277 }, { 121, 452 } }, { { 105, 245 }, { 265, 245 }, { 105, 425 } } };
	static final float[] CROSS = { 278, 130 }, DONE = { 90, 479 }, YES = { 205, 638 }, NOT_NOW = { 335, 638 },
			OK = { 260, 760 }, RATE_US = { 340, 870 };

	/**
	 * Created fresh in each setup; every test's taps, waits and started intents go through this
	 * one Player.
	 */
	Player<PetDressupActivity> game;
	/**
	 * Null until play() copies it from PetDressupActivity.petDressupScene.
	 */
	PetDressupScene scene;

	@Before
	public void comeFromTheGameSelectionAfterTheBath() {
		Settings.selectedPetNo = 2;
		Settings.playActivities = 1;
		// A mutable copy is needed because the activity removes "dressup" from this list, and a
		// list from Arrays.asList alone would throw UnsupportedOperationException on removal.
		Settings.buttonsName = new ArrayList<String>(Arrays.asList("care", "dressup"));
		game = Player.launch(PetDressupActivity.class);
	}

	void play() {
		// At 0.5 s the loading scene still shows, so 1.5 s is waited before the dress-up scene is
		// expected.
		game.idle(1.5);
		scene = PetDressupActivity.petDressupScene;
	}

	/**
	 * Returns the Player, so each tap can be chained straight into idle().
	 */
	Player<PetDressupActivity> tap(float[] place) {
		return game.tap(place[0], place[1]);
	}

	Entity[] slots() {
		return new Entity[] { scene.mAnimal.dressEntity, scene.mAnimal.glassEntity, scene.mAnimal.capEntity };
	}

	@Test
	public void showsTheLoadingSceneThenTheDressupSceneOfThePet() {
		// Half a second in, the engine must still show the activity's loading scene.
		game.idle(0.5);
		assertSame(game.activity.loadingScene, game.shown());

		play();
		assertSame(scene, game.shown());
		assertEquals(2, scene.mAnimal.mAnimalName);
		assertSame(scene.mAnimal.bodySprite.getParent(), scene);
		// Starting from ["care", "dressup"] and one played activity, opening dress-up removes its
		// own name and raises the count from 1 to 2.
		assertEquals(Arrays.asList("care"), Settings.buttonsName);
		assertEquals(2, Settings.playActivities);
	}

	@Test
	public void aCategoryButtonOpensItsBarAndTheButtonOrTheCrossClosesIt() {
		play();
		for (int c = 0; c < 3; c++) {
			PetDressupScene.myButtons button = scene.Buttons.get(c);
			ArrayList<?> items = c == 0 ? scene.myDresses : c == 1 ? scene.myGlasses : scene.myCaps;
			// Each bar is opened twice: the first time it is closed by tapping its own category
			// button again, the second time by its cross.
			for (float[] close : new float[][] { BUTTON[c], CROSS }) {
				// One second lets the bar slide in before its contents are checked.
				tap(BUTTON[c]).idle(1);
				assertSame(scene.barScene, scene.getChildScene());
				assertEquals(1, button.getCurrentTileIndex());
				// While a bar is open, its touch areas are exactly that category's item list, so
				// the items of the other categories cannot be picked.
				assertEquals(items, scene.barScene.getTouchAreas());
				assertEquals(items.size(), scene.ItemLayer.getChildCount());
				tap(close).idle(0.1);
				assertNull(scene.getChildScene());
				assertEquals(0, button.getCurrentTileIndex());
			}
		}
	}

	@Test
	public void aFreeItemGoesOnThePetAndASecondOfItsKindReplacesIt() {
		play();
		for (int c = 0; c < 3; c++) {
			tap(BUTTON[c]).idle(1);
			tap(ITEM[c][0]).idle(0.1);
			assertNull(scene.getChildScene());
			// Picking an item closes the bar and leaves exactly one child in the matching slot.
			assertEquals(1, slots()[c].getChildCount());
			Entity first = (Entity) slots()[c].getChildByIndex(0);
			tap(BUTTON[c]).idle(1);
			tap(ITEM[c][1]).idle(0.1);
			assertNull(scene.getChildScene());
			assertEquals(1, slots()[c].getChildCount());
			// A second free item of the same kind reuses the slot's existing child instead of
			// adding another, so the count stays 1 and the object is the same.
			assertSame(first, slots()[c].getChildByIndex(0));
		}
		// Dresses hang on the body sprite, while glasses and caps both hang on the face sprite.
		assertSame(scene.mAnimal.bodySprite, slots()[0].getParent());
		assertSame(scene.mAnimal.FaceSprite, slots()[1].getParent());
		assertSame(scene.mAnimal.FaceSprite, slots()[2].getParent());
		// Free items never start another activity.
		assertNull(game.nextStartedActivity());
	}

	@Test
	public void aLockedItemOpensTheStoreAndChangesNothingUnlessBought() {
		play();
		for (int c = 0; c < 3; c++) {
			tap(BUTTON[c]).idle(1);
			// A locked item closes the bar, leaves the slot empty and starts StoreActivity, for
			// every category.
			tap(ITEM[c][2]).idle(0.1);
			assertNull(scene.getChildScene());
			assertEquals(0, slots()[c].getChildCount());
			assertEquals(StoreActivity.class.getName(), game.nextStartedActivity().getComponent().getClassName());
		}
		// Unlocking dress 4 directly in Prefs makes the same tap dress the pet without going to
		// the store.
		Prefs.setDresses(4);
		tap(BUTTON[0]).idle(1);
		tap(ITEM[0][2]).idle(0.1);
		assertEquals(1, slots()[0].getChildCount());
		assertNull(game.nextStartedActivity());
	}

	@Test
	public void doneRecordsTheDressupAsksForAnAdAndOffersTheNextActivity() {
		play();
		// With Bath and Care already recorded for pet 2, Done adds Dressup, which makes
		// getPetCompletion(2) true.
		Prefs.AddPetCompletion(2, "Bath");
		Prefs.AddPetCompletion(2, "Care");
		tap(DONE).idle(0.1);
		assertTrue(Prefs.getPetCompletion(2));
		// Done logs an interstitial request under the ads tag, and the exact message is matched.
		assertTrue(ShadowLog.getLogsForTag("TenlogixAds").stream()
				.anyMatch(l -> l.msg.equals("getInterestitial PetDressupActivity1")));
		assertFalse(scene.ButtonLayer.isVisible());
		assertSame(game.activity.tryOtherDialog, scene.getChildScene());

		// Yes starts PetCareActivity, the one activity still listed in Settings.buttonsName.
		tap(YES).idle(0.1);
		assertEquals(PetCareActivity.class.getName(), game.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateUsOnADeviceWithNoStoreAppLeavesTheGameRunning() {
		// With activity checking on, Robolectric throws ActivityNotFoundException for intents that
		// nothing resolves, so the Rate us intent cannot start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play();
		tap(DONE).idle(0.1);
		// Not now on the try-other dialog brings the rating panel, and OK on that panel brings the
		// sharing bar.
		tap(NOT_NOW).idle(0.1);
		tap(OK).idle(0.1);
		assertTrue(scene.SharingBar.isVisible());
		tap(RATE_US).idle(0.1);
		// The failed start must leave the scene shown and report it in a toast instead of
		// crashing.
		assertSame(scene, game.shown());
		assertNull(game.nextStartedActivity());
		assertEquals("Unable to process this time. Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backShowsTheExitDialogOnceNotNowClosesItYesGoesToTheMenu() {
		play();
		int ads = ShadowLog.getLogsForTag("TenlogixAds").size();
		// Two back presses in a row must still show only one exit dialog and log only one extra ad
		// request.
		game.back().back();
		assertSame(game.activity.exitDialog, scene.getChildScene());
		assertEquals(ads + 1, ShadowLog.getLogsForTag("TenlogixAds").size());

		// Not now only closes the dialog; one more back brings it up again for the yes test.
		tap(NOT_NOW).idle(0.1);
		assertNull(scene.getChildScene());

		game.back();
		tap(YES).idle(0.1);
		assertEquals(MainMenuActivity.class.getName(), game.nextStartedActivity().getComponent().getClassName());
		// Yes starts the main menu and finishes this activity.
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void comingBackFromTheStoreWithAnUnlockAllTakesTheLocksOffThatCategory() {
		play();
		tap(BUTTON[0]).idle(1);
		tap(ITEM[0][2]).idle(0.1);
		// Before the unlock, the fourth dress carries one child; tapping the locked item only went
		// to the store and did not remove it.
		assertEquals(1, scene.myDresses.get(3).getChildCount());
		// Stopping and restarting the activity mimics a return from the store, with the unlock
		// written while the activity is stopped.
		game.controller.pause().stop();
		Prefs.setUnlockAllDresses();
		game.controller.restart().resume();
		game.idle(0.1);

		for (Dresses dress : scene.myDresses) {
			assertEquals(0, dress.getChildCount());
		}
		// An unlock of all dresses leaves the locked glasses and caps with their child.
		assertEquals(1, scene.myGlasses.get(3).getChildCount());
		assertEquals(1, scene.myCaps.get(3).getChildCount());
	}
}
