// Stand-in for the ads and rating-prompt library: ad services are not rebuilt here, so it shows nothing. It logs
// each request under the tag "TenlogixAds"; the app counts as not rated.
package com.ralmero.dynamicads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class TenlogixAds {
	public static final int ScreenOrientation_Portrait = 1;
	private static final String TAG = "TenlogixAds";

	public static void enableAds(boolean... pAdTypes) {
	}

	public static void initTenlogixAds(Context pContext, String pAppName, boolean pTestMode, int pScreenOrientation,
			boolean pFlagOne, boolean pFlagTwo) {
	}

	public static boolean isAppRatedByUser() {
		return false;
	}

	public static void ShowRateDialog(Context pContext) {
		Log.i(TAG, "ShowRateDialog");
	}

	public static void getInterestitial(String pPlace, Context pContext) {
		Log.i(TAG, "getInterestitial " + pPlace);
	}

	public static void getExitAd(String pPlace, Context pContext) {
		Log.i(TAG, "getExitAd " + pPlace);
	}

	public static void onCreate(Context pContext, FrameLayout pAdsLayout, String pPlace, Object pExtra) {
	}

	public static void onResume(Context pContext) {
	}

	public static void onPause(Context pContext) {
	}

	public static void dismissAll() {
	}
}
