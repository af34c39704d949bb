// Stand-in for AndEngine's RenderSurfaceView (no GL): a plain view that scales its touches to the camera and hands
// them to the engine's scene.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (mEngine == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		Camera camera = mEngine.getCamera();
		mEngine.onTouchEvent(new TouchEvent(pEvent.getActionMasked(), pEvent.getX() * camera.getWidth() / getWidth(),
				pEvent.getY() * camera.getHeight() / getHeight()));
		return true;
	}
}
