/*
 * Checks Prefs' static helpers for coins, a file-name counter, item unlocks, pet completion and
 * the user id against the Robolectric application's shared preferences. Prefs is initialised
 * before each test, and every test expects the stored values to start empty.
 */
package com.ralmero.pet.care.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	@Before
	public void initialize() {
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
	}

	@Test
	public void coinsAddUpAndANegativeAmountSubtracts() {
		Prefs.setCoins(30);
		// setCoins adds to the stored total rather than replacing it: 30 + 25 - 15 gives 40.
		Prefs.setCoins(25);
		Prefs.setCoins(-15);
		assertEquals(40, Prefs.getCoins());
	}

	@Test
	public void fileNameCounterCountsFromZeroAcrossRestarts() {
		assertEquals(0, Prefs.getFileName());
		assertEquals(1, Prefs.getFileName());
		// Re-initialising Prefs keeps the stored counter, so counting goes on 0, 1, 2 and does not
		// restart at 0.
		Prefs.InitializePrefs(RuntimeEnvironment.getApplication());
		assertEquals(2, Prefs.getFileName());
	}

	@Test
	public void itemsZeroToThreeAreFreeAndTheRestUnlockByPurchaseCategoryOrUnlockAll() {
		// Dresses up to 3 are free; unlocking 4 leaves 5 locked, and characters are free only up
		// to 2.
		assertTrue(Prefs.getDresses(3));
		assertFalse(Prefs.getDresses(4));
		Prefs.setDresses(4);
		assertTrue(Prefs.getDresses(4));
		assertFalse(Prefs.getDresses(5));
		assertTrue(Prefs.getCharacters(2));
		assertFalse(Prefs.getCharacters(3));

		Prefs.setUnlockAllDresses();
		assertTrue(Prefs.getDresses(9));
		// Unlocking all dresses leaves caps locked, while setunlockAll opens every category.
		assertFalse(Prefs.getCaps(9));

		Prefs.setunlockAll();
		assertTrue(Prefs.getCaps(9) && Prefs.getGlass(9) && Prefs.getToys(9) && Prefs.getCookies(9)
				&& Prefs.getCharacters(4));
	}

	@Test
	public void aPetIsCompleteOnlyWithCareBathAndDressup() {
		Prefs.AddPetCompletion(2, "Care");
		Prefs.AddPetCompletion(2, "Bath");
		// Completion is tracked per pet, so pet 1's Dressup does not complete pet 2, which needs
		// Care, Bath and Dressup.
		Prefs.AddPetCompletion(1, "Dressup");
		assertFalse(Prefs.getPetCompletion(2));
		Prefs.AddPetCompletion(2, "Dressup");
		assertTrue(Prefs.getPetCompletion(2));
		assertFalse(Prefs.getPetCompletion(1));
	}

	@Test
	public void userIdIsMadeOnce() {
		Prefs.setUserID();
		String id = Prefs.getUserID();
		assertNotNull(id);
		assertTrue(id.startsWith("tls"));
		// Writing the id straight through the editor shows that a second setUserID keeps an
		// existing id rather than making a new one.
		Prefs.myprefEdit.putString("mUserID", "tls-kept").commit();
		Prefs.setUserID();
		assertEquals("tls-kept", Prefs.getUserID());
	}
}
