// Stand-in for the Play services Plus API: only its names are handed to the stand-in client.
package com.google.android.gms.plus;

public class Plus {
	public static final Object API = "Plus.API";
	public static final Object SCOPE_PLUS_LOGIN = "Plus.SCOPE_PLUS_LOGIN";
}
