/*
 * Persists game settings, unlock flags, the coin balance, completion flags and a generated user ID
 * in one private SharedPreferences store, and exposes them only through static methods.
 * InitializePrefs must run first, because every other method reads the preference, editor or
 * context it sets; isNull reports whether that has happened. Each write commits at once through
 * the single shared editor. Item unlocks follow one pattern per category: a per-index flag, a
 * category-wide flag or the global unlock-all flag grants access, and the lowest indices are
 * always available.
 */
package com.ralmero.pet.care.wash;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Random;

public class Prefs {
	public static SharedPreferences myPref;
	public static SharedPreferences.Editor myprefEdit;
	static Context myCxt;
	static Random rand;

	/**
	 * Must be called before any other method. It also replaces the context used by the
	 * connectivity check, so the context from the last call is the one kept.
	 */
	public static void InitializePrefs(Context cxt) {
		myPref = cxt.getSharedPreferences("R.values.prefs",
				Context.MODE_PRIVATE);

		myprefEdit = myPref.edit();
		myCxt = cxt;
		rand = new Random();
	}

	public static boolean isNull() {
		return (myPref == null || myprefEdit == null);
	}

	/**
	 * Updates the in-memory Settings flag as well as the stored value, so callers see the change
	 * without reading preferences again.
	 */
	public static void setSounds(boolean x) {
		Settings.SoundsEnable = x;
		myprefEdit.putBoolean("Sounds", x).commit();
	}

	/**
	 * Defaults to true, so sounds stay on until a false value has been saved.
	 */
	public static boolean getSounds() {
		return myPref.getBoolean("Sounds", true);
	}

	public static void setMusic(boolean x) {
		Settings.MusicEnable = x;
		myprefEdit.putBoolean("Music", x).commit();
	}

	public static boolean getMusic() {
		return myPref.getBoolean("Music", true);
	}

	/**
	 * Returns the stored counter and saves the next value, so successive calls on an empty store
	 * yield 0, 1, 2 and so on.
	 */
	public static int getFileName() {
		int x = myPref.getInt("FileName", 0);
		myprefEdit.putInt("FileName", x + 1).commit();
		return x;
	}

	/**
	 * Records the rating flag only when a mobile or Wi-Fi connection is up or connecting; calls
	 * made offline leave it unchanged.
	 */
	public static void setRating() {
		if (isInternetOn()) {
			myprefEdit.putBoolean("Rating", true).commit();
		}
	}

	public static boolean getRating() {
		return myPref.getBoolean("Rating", false);
	}

	public static int getCoins() {
		return myPref.getInt("Coinss", 0);
	}

	/**
	 * Adds x to the balance rather than replacing it: with 10 stored, setCoins(5) saves 15 and
	 * setCoins(-3) saves 7.
	 */
	public static void setCoins(int x) {
		myprefEdit.putInt("Coinss", getCoins() + x).commit();
	}

// /////// FB
	
	public static void setFB() {
		// Stores false, and getFB defaults to true, so getFB returns true only until this method
		// has been called.
		myprefEdit.putBoolean("FB", false).commit();
	}

	public static boolean getFB() {
		return myPref.getBoolean("FB", true);
	}
	
	
	public static String getDate() {
		return myPref.getString("Date", "");
	}

	public static void setDate(String x) {
		myprefEdit.putString("Date", x);
		myprefEdit.commit();
	}
// //////Shortcut	
	public static void setShortcut() {
		myprefEdit.putBoolean("isshortcutCreated", true).commit();
	}	

	static void setThemes(int number) {
		myprefEdit.putBoolean("Themes" + number, true).commit();

	}

	/**
	 * Indices 0 to 3 are always unlocked. Higher indices need the theme-wide flag, the global
	 * unlock-all flag or their own key, for example Themes5.
	 */
	static boolean getThemes(int x) {
		return ((x < 4) || getunlockAllThemes() || myPref.getBoolean("Themes"
				+ x, false));
	}

	public static void setunlockAllThemes() {
		myprefEdit.putBoolean("unlockAllThemes", true).commit();
	}

	/**
	 * The global unlock-all flag overrides the category flag, and every other getUnlockAll method
	 * makes the same check.
	 */
	public static boolean getunlockAllThemes() {
		if (getunlockAll())
			return true;
		return myPref.getBoolean("unlockAllThemes", false);
	}

	static void setToys(int number) {
		myprefEdit.putBoolean("Toys" + number, true).commit();

	}

	static boolean getToys(int x) {
		return ((x < 4) || getUnlockAllToys() || myPref.getBoolean("Toys" + x,
				false));
	}

	public static boolean getUnlockAllToys() {
		if (getunlockAll())
			return true;
		return myPref.getBoolean("unlockAllToys", false);
	}

	public static void setUnlockAllToys() {
		myprefEdit.putBoolean("unlockAllToys", true).commit();
	}

	static void setCookies(int number) {
		myprefEdit.putBoolean("Cookies" + number, true).commit();

	}

	static boolean getCookies(int x) {
		return ((x < 4) || getUnlockAllCookies() || myPref.getBoolean(
				"Cookies" + x, false));
	}

	public static boolean getUnlockAllCookies() {
		if (getunlockAll())
			return true;
		return myPref.getBoolean("unlockAllCookies", false);
	}

	public static void setUnlockAllCookies() {
		myprefEdit.putBoolean("unlockAllCookies", true).commit();
	}

	static void setFeeders(int number) {
		myprefEdit.putBoolean("Feeders" + number, true).commit();

	}

	static boolean getFeeders(int x) {
		return ((x < 4) || getUnlockAllFeeders() || myPref.getBoolean(
				"Feeders" + x, false));
	}

	public static boolean getUnlockAllFeeders() {
		if (getunlockAll())
			return true;

		return myPref.getBoolean("unlockAllFeeders", false);
	}

	public static void setUnlockAllFeeders() {
		myprefEdit.putBoolean("unlockAllFeeders", true).commit();

	}

	static void setGlass(int number) {
		myprefEdit.putBoolean("Glass" + number, true).commit();

	}

	static boolean getGlass(int x) {
		return ((x < 4) || getUnlockAllGlass() || myPref.getBoolean("Glass" + x,
				false));
	}

	public static boolean getUnlockAllGlass() {
		if (getunlockAll())
			return true;

		return myPref.getBoolean("unlockAllGlass", false);
	}

	public static void setUnlockAllGlass() {
		myprefEdit.putBoolean("unlockAllGlass", true).commit();

	}

	static void setCaps(int number) {
		myprefEdit.putBoolean("Caps" + number, true).commit();

	}

	static boolean getCaps(int x) {
		return ((x < 4) || getUnlockAllCaps()
				|| myPref.getBoolean("Caps" + x, false));
	}

	public static boolean getUnlockAllCaps() {
		if (getunlockAll())
			return true;

		return myPref.getBoolean("unlockAllCaps", false);
	}

	public static void setUnlockAllCaps() {
		myprefEdit.putBoolean("unlockAllCaps", true).commit();

	}

	static void setDresses(int number) {
		myprefEdit.putBoolean("Dresses" + number, true).commit();

	}

	static boolean getDresses(int x) {
		return ((x < 4) || getUnlockAllDresses() || myPref.getBoolean("Dresses"
				+ x, false));
	}

	public static boolean getUnlockAllDresses() {
		if (getunlockAll())
			return true;

		return myPref.getBoolean("unlockAllDresses", false);
	}

	public static void setUnlockAllDresses() {
		myprefEdit.putBoolean("unlockAllDresses", true).commit();

	}

	static void setCharacters(int number) {
		myprefEdit.putBoolean("Characters" + number, true).commit();

	}

	/**
	 * Unlike the other categories, only indices 0 to 2 are free here.
	 */
	static boolean getCharacters(int x) {
		return ((x < 3) || getUnlockAllCharacters() || myPref.getBoolean(
				"Characters" + x, false));
	}

	public static boolean getUnlockAllCharacters() {
		if (getunlockAll())
			return true;

		return myPref.getBoolean("unlockAllCharacters", false);
	}

	public static void setUnlockAllCharacters() {
		myprefEdit.putBoolean("unlockAllCharacters", true).commit();

	}

	public static boolean getunlockAll() {
		return myPref.getBoolean("setunlockAll", false);
	}

	public static void setunlockAll() {
		myprefEdit.putBoolean("setunlockAll", true).commit();
	}

	/**
	 * Treats mobile or Wi-Fi in the CONNECTED or CONNECTING state as online. Any exception, such
	 * as one from a missing network type, falls through to false.
	 */
	private static boolean isInternetOn() {

		// get Connectivity Manager object to check connection
		try {
			ConnectivityManager connec = (ConnectivityManager) myCxt
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Check for network connections
			if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
					|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
				return true;
			} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.DISCONNECTED
					&& connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
			}
		}

		catch (Exception e) {

		}

		return false;
	}

	/**
	 * Marks one scene as done for a pet under the key SceneName followed by petNumber, for example
	 * Bath2.
	 */
	public static void AddPetCompletion(int petNumber, String SceneName) {
		myprefEdit.putBoolean(SceneName + petNumber, true).commit();
	}

	/**
	 * A pet counts as complete only when the Care, Bath and Dressup scenes have all been recorded,
	 * so those scene names must match what AddPetCompletion receives.
	 */
	public static boolean getPetCompletion(int petNumber) {
		return (myPref.getBoolean("Care" + petNumber, false)
				&& myPref.getBoolean("Bath" + petNumber, false) && myPref
				.getBoolean("Dressup" + petNumber, false));
	}
	
	public static void setSignIn() {
		myprefEdit.putBoolean("SignIn", true).commit();
	}

	public static boolean getSignIn() {
		return myPref.getBoolean("SignIn", false);
	}

	/**
	 * Generates an ID only once: when none is stored, it saves tls followed by the current time
	 * formatted as yyyyMMdd_HHmmss, and later calls keep that first value.
	 */
	public static void setUserID() {
		if (getUserID() == null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currentDateandTime = sdf
					.format(new Date(System.currentTimeMillis()));
			myprefEdit.putString("mUserID", "tls" + currentDateandTime)
					.commit();
			Log.d("mUserID", "gss" + currentDateandTime);
		}
	}

	/**
	 * Returns null until setUserID has run, and setUserID relies on that null to detect its first
	 * call.
	 */
	public static String getUserID() {
		return myPref.getString("mUserID", null);
	}
}
