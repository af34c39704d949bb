// Stand-in for the game activity base with sign-in: the sign-in service is not rebuilt here, so its client never
// connects and a sign-in that is begun ends in onSignInFailed().
package org.andengine.ui.activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivityGP extends BaseGameActivity {
	private GoogleApiClient mApiClient;

	public GoogleApiClient getApiClient() {
		if (mApiClient == null) {
			mApiClient = new GoogleApiClient.Builder(this).build();
		}
		return mApiClient;
	}

	public void beginUserInitiatedSignIn() {
		onSignInFailed();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
