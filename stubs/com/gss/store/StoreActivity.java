// Stand-in for the store (billing) activity: billing is not rebuilt here, so it sells and unlocks nothing.
package com.gss.store;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StoreActivity extends Activity {
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		TextView text = new TextView(this);
		text.setText("The store is not available.");
		setContentView(text);
	}
}
