// Stand-in for the layout game activity with sign-in: it shows getLayoutID() and takes touches from the view with
// id getRenderSurfaceViewID().
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivityGP extends BaseGameActivityGP {
	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onSetContentView() {
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setRenderer(mEngine);
	}
}
