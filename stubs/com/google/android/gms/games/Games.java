// Stand-in for the Play games service: achievements need a connected client, and the stand-in client never connects.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static final Object API = "Games.API";
	public static final Object SCOPE_GAMES = "Games.SCOPE_GAMES";

	public static class Achievements {
		public static void unlock(GoogleApiClient pClient, String pAchievementId) {
			requireConnected(pClient);
		}

		public static Intent getAchievementsIntent(GoogleApiClient pClient) {
			requireConnected(pClient);
			return null;
		}

		private static void requireConnected(GoogleApiClient pClient) {
			if (!pClient.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected");
			}
		}
	}
}
