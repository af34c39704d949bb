/*
 * Plays SelectionAndBathActivity from the menu: pet selection, game selection, the full bath step
 * by step, the tools' return when let go, the back key, a screenshot finished off the UI thread,
 * and a start straight onto the bath. toGameSelection and toBath chain the taps that reach each
 * screen for pet 1. at() turns an entity's own point into camera coordinates so drags follow the
 * nails and hairs wherever they are laid out. assertOnlyToolTakingTouches requires the scene's
 * touch areas to be exactly the current tool, which enforces the bath's fixed order of steps.
 */
package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gss.store.StoreActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectionAndBathActivityTest {

	@Before
	public void comeFromTheMenu() {
		// FirstTime true makes the launch open on pet selection; the last test sets it false to
		// open on the bath instead.
		Settings.FirstTime = true;
		Settings.selectedPetNo = 1;
		Settings.playActivities = 0;
		// A copy, so the activity's removals leave Settings.activities unchanged.
		Settings.buttonsName = new ArrayList<String>(Settings.activities);
	}

	/** Where a sprite's point (x, y) of its own is on the camera. */
	private static float[] at(Entity entity, float x, float y) {
		// Uses the entity's local-to-scene conversion, which equals camera coordinates here
		// because the camera is not zoomed when this is called.
		return entity.convertLocalToSceneCoordinates(x, y);
	}

	@Test
	public void petSelectionPicksAFreePetShowsNextOnceAndSendsLockedPetsToTheStore() {
		Player<SelectionAndBathActivity> player = Player.launch(SelectionAndBathActivity.class).idle(1.1);
		PetSelectionScene pets = (PetSelectionScene) player.shown();
		SelectionAndBathActivity activity = player.activity;

		player.tap(100, 400);
		// Picking a free pet selects it, plays its sound, switches its sprite to tile 1 and shows
		// the tick and Next.
		assertEquals(2, Settings.selectedPetNo);
		assertTrue(activity.catSound.isPlaying());
		assertEquals(1, pets.mySpriteArray.get(1).getCurrentTileIndex());
		assertTrue(pets.tick.isVisible());
		assertTrue(pets.next.isVisible());
		player.tap(440, 270);
		assertEquals(1, Settings.selectedPetNo);
		assertTrue(activity.monkeySound.isPlaying());
		// Picking another pet puts the previous one back on tile 0 and moves the tick to 120 past
		// the new pet's x.
		assertEquals(0, pets.mySpriteArray.get(1).getCurrentTileIndex());
		assertEquals(1, pets.mySpriteArray.get(0).getCurrentTileIndex());
		assertEquals(pets.mySpriteArray.get(0).getX() + 120, pets.tick.getX(), 0.01);
		// Next is registered as a touch area only once, though it was shown twice.
		assertEquals(1, Collections.frequency(pets.getTouchAreas(), pets.next));

		// A locked pet starts the store, keeps the current selection and plays no sound.
		player.tap(420, 550);
		assertEquals(StoreActivity.class.getName(), player.nextStartedActivity().getComponent().getClassName());
		assertEquals(1, Settings.selectedPetNo);
		assertFalse(activity.bearSound.isPlaying());

		// Next moves on to the game selection scene.
		player.tap(280, 890).idle(0.1);
		assertTrue(player.shown() instanceof PetGameSelectionScene);
	}

	@Test
	public void unlockedPetsThreeAndFourCanBePicked() {
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
		// Unlocking all characters lets pet 4 be picked without a trip to the store.
		Prefs.setUnlockAllCharacters();
		Player<SelectionAndBathActivity> player = Player.launch(SelectionAndBathActivity.class).idle(1.1);

		player.tap(90, 700);
		assertEquals(4, Settings.selectedPetNo);
		assertNull(player.nextStartedActivity());
	}

	private static Player<SelectionAndBathActivity> toGameSelection() {
		// Picks pet 1, then taps Next.
		return Player.launch(SelectionAndBathActivity.class).idle(1.1).tap(440, 270).tap(280, 890).idle(0.1);
	}

	@Test
	public void gameSelectionSelectsOnlyOneGameAndNextStartsIt() {
		Player<SelectionAndBathActivity> player = toGameSelection();
		PetGameSelectionScene games = (PetGameSelectionScene) player.shown();

		player.tap(380, 270);
		assertEquals(1, games.petCare.getCurrentTileIndex());
		assertTrue(games.tick.isVisible() && games.next.isVisible());
		// Selection is exclusive: picking dress-up puts care back on tile 0, and the tick sits 150
		// past the chosen game's x.
		player.tap(120, 450);
		assertEquals(0, games.petCare.getCurrentTileIndex());
		assertEquals(1, games.petDressUp.getCurrentTileIndex());
		assertEquals(games.petDressUp.getX() + 150, games.tick.getX(), 0.01);

		player.tap(280, 900).idle(0.1);
		assertEquals(PetDressupActivity.class.getName(), player.nextStartedActivity().getComponent().getClassName());
		// Next starts the chosen activity and finishes this one.
		assertTrue(player.activity.isFinishing());
	}

	private static Player<SelectionAndBathActivity> toBath() {
		// Picks the bath game, then taps Next.
		return toGameSelection().tap(380, 590).tap(280, 900).idle(0.2);
	}

	private static void assertOnlyToolTakingTouches(PetBathScene bath, Object tool) {
		// The whole touch-area list must equal the single tool, so no earlier tool and no later
		// tool can take a touch.
		assertEquals(Collections.singletonList(tool), bath.getTouchAreas());
	}

	@Test
	public void bathIsPlayedStepByStepToDone() {
		Player<SelectionAndBathActivity> player = toBath();
		SelectionAndBathActivity activity = player.activity;
		PetBathScene bath = (PetBathScene) player.shown();
		assertSame(SelectionAndBathActivity.petBathScene, bath);
		assertEquals(1, bath.mAnimal.mAnimalName);
		assertOnlyToolTakingTouches(bath, bath.nailCutter);

		player.down(110, 880);
		// Pressing the nail cutter zooms the camera to 1.2 while cutting.
		assertEquals(1.2f, activity.camera.getZoomFactor(), 0);
		for (Nails nail : bath.mNails) {
			float[] p = at(nail, 10.5f, 10.5f);
			// Without lifting, the cutter moves to a fixed offset from each nail's own point in
			// turn, ten steps per move.
			player.moveTo(p[0] + 44.2f, p[1] + 113.3f);
		}
		player.up().idle(1.5);
		for (Nails nail : bath.mNails) {
			assertFalse(nail.isVisible());
		}
		// After release, the zoom returns to 1, the cutter is parked at x 30, and the smaller hair
		// cutter becomes the only tool.
		assertEquals(1f, activity.camera.getZoomFactor(), 0);
		assertEquals(30, bath.nailCutter.getX(), 0);
		assertOnlyToolTakingTouches(bath, bath.hairCutter);
		assertTrue(bath.hairCutter.getScaleX() < 1);

		player.down(250, 880);
		for (Hairs hair : bath.mHairs) {
			float[] p = at(hair, 8, 9);
			player.moveTo(p[0] + 48.7f, p[1] + 93.3f);
		}
		player.up().idle(1.5);
		for (Hairs hair : bath.mHairs) {
			assertFalse(hair.isVisible());
		}
		// The count is 1 + 6 after all hairs are cut.
		assertEquals("one fall per hair", 1 + 6, bath.cuttingHairsCount);
		assertOnlyToolTakingTouches(bath, bath.soap);

		// Holding the soap in place for 2.5 s leaves bubbles on both face and body, after which
		// only the shower takes touches.
		player.down(430, 880).moveTo(306, 583).idle(2.5).up();
		assertTrue(bath.faceSoapBubbles && bath.bodySoapBubbles);
		assertOnlyToolTakingTouches(bath, bath.moveShower);

		player.down(460, 400).idle(2.5).up().idle(2);
		assertTrue(bath.faceSoap.getAlpha() <= 0.01 && bath.bodySoap.getAlpha() <= 0.01);
		assertTrue(bath.waterDrop1.isVisible() && bath.waterDrop2.isVisible());
		// After the shower, the first item layer has slid one camera width (540) to the left and
		// the second now sits at 0.
		assertEquals(-540, bath.itemLayer1.getX(), 0);
		assertEquals(0, bath.itemLayer2.getX(), 0);
		assertOnlyToolTakingTouches(bath, bath.towel);

		// Rubbing the towel back and forth dries off both drops.
		player.down(130, 880).moveTo(316, 713).moveTo(300, 700).moveTo(316, 713).up();
		assertFalse(bath.waterDrop1.isVisible() || bath.waterDrop2.isVisible());
		assertOnlyToolTakingTouches(bath, bath.lotion);

		player.down(283, 860).moveTo(333, 675).moveTo(340, 680).moveTo(333, 675).moveTo(340, 680).up();
		assertTrue(bath.lotionAnimation.isAnimationRunning());
		// After 0.4 s the lotion drop is shown and becomes the only tool; rubbing it hides it and
		// hands on to the perfume.
		player.idle(0.4);
		assertTrue("moving on does not restart the lotion", bath.lotionDrop.isVisible());
		assertOnlyToolTakingTouches(bath, bath.lotionDrop);
		player.down(275, 612).moveTo(280, 615).up();
		assertFalse(bath.lotionDrop.isVisible());
		assertOnlyToolTakingTouches(bath, bath.perfume);

		player.down(448, 860).idle(0.5);
		assertTrue(activity.perfumeSound.isPlaying() && bath.perfumeAnim.isVisible());
		assertTrue(bath.nextBtn.isVisible() && bath.getTouchAreas().contains(bath.nextBtn));
		player.up().down(448, 860).up();
		// Pressing the perfume again must not add Next a second time.
		assertEquals(1, Collections.frequency(bath.getTouchAreas(), bath.nextBtn));
		// Clearing the log makes the interstitial request the first entry.
		ShadowLog.clear();
		player.tap(90, 480).idle(0.2);
		// Next records "Bath1" for pet 1, shows the try-other dialog and leaves
		// Settings.getButtonNum() at 2.
		assertTrue(Prefs.myPref.getBoolean("Bath1", false));
		assertEquals("getInterestitial SelectionAndBathActivity1", ShadowLog.getLogsForTag("TenlogixAds").get(0).msg);
		assertSame(activity.tryOtherDialog, bath.getChildScene());
		assertEquals(2, Settings.getButtonNum());
	}

	@Test
	public void toolsThatAreLetGoGoBackAndTheNailCutterWaitsByThePaws() {
		Player<SelectionAndBathActivity> player = toBath();
		PetBathScene bath = (PetBathScene) player.shown();

		// A dragged nail cutter that is let go stops at (220, 550) by the paws, not animating, and
		// is still the only tool.
		player.drag(110, 880, 200, 600);
		assertEquals(220, bath.nailCutter.getX(), 0);
		assertEquals(550, bath.nailCutter.getY(), 0);
		assertFalse(bath.nailCutter.isAnimationRunning());
		assertOnlyToolTakingTouches(bath, bath.nailCutter);
	}

	@Test
	public void backKeyOnTheBathShowsTheExitDialogOnce() {
		Player<SelectionAndBathActivity> player = toBath();
		PetBathScene bath = (PetBathScene) player.shown();

		// The second back press neither shows a second dialog nor logs a second interstitial
		// request.
		player.back().back();
		assertSame(player.activity.exitDialog, bath.getChildScene());
		assertEquals(1, ShadowLog.getLogsForTag("TenlogixAds").stream()
				.filter(log -> log.msg.equals("getInterestitial SelectionAndBathActivity")).count());
		player.tap(335, 635);
		assertNull(bath.getChildScene());
		// Back brings the dialog up again; yes starts the main menu and finishes the activity.
		player.back().tap(205, 635);
		assertEquals(MainMenuActivity.class.getName(), player.nextStartedActivity().getComponent().getClassName());
		assertTrue(player.activity.isFinishing());
	}

	/** The stand-in capture calls back on the thread that asked, here one standing for the render thread. */
	@Test
	public void aScreenshotEndedOnTheRenderThreadToastsOnTheUiThread() throws InterruptedException {
		Player<SelectionAndBathActivity> player = toBath();
		// TakeScreenShot runs on a separate thread without throwing; the toast only appears once
		// the main looper runs.
		assertNull(Player.thrownOnAnotherThread(() -> SelectionAndBathActivity.petBathScene.TakeScreenShot("shot.png", "Saved.", false)));
		player.idle(0.1);
		assertEquals("Unable to process this time. Please try again later.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startedByTheTryOtherDialogItOpensOnTheBathForTheSamePet() {
		Settings.FirstTime = false;
		Settings.selectedPetNo = 2;
		// With FirstTime false, the launch skips both selection scenes and opens the bath for pet
		// 2, the pet already in Settings.
		Player<SelectionAndBathActivity> player = Player.launch(SelectionAndBathActivity.class).idle(1.2);

		assertTrue(player.shown() instanceof PetBathScene);
		assertEquals(2, ((PetBathScene) player.shown()).mAnimal.mAnimalName);
	}
}
