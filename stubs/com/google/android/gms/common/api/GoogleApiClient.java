// Stand-in for the Play services sign-in client: the service is not rebuilt here, so the client never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	public boolean isConnected() {
		return false;
	}

	public static class Builder {
		public Builder(Context pContext) {
		}

		public Builder addApi(Object pApi) {
			return this;
		}

		public Builder addScope(Object pScope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
