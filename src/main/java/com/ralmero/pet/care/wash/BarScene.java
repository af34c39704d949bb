/*
 * A scene that shows one background sprite inside its own entity and records in isAttached whether
 * it is currently attached.
 */
package com.ralmero.pet.care.wash;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class BarScene extends Scene{

	Entity bgEntity = new Entity();
	boolean isAttached;
	
	public BarScene(Sprite bg) {
		bgEntity.attachChild(bg);
		this.attachChild(bgEntity);
		// The background fill is off, so whatever lies beneath the scene shows through.
		this.setBackgroundEnabled(false);
		// With binding on, move and up events keep going to the area that received the down event.
		this.setTouchAreaBindingOnActionDownEnabled(true);		
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	@Override
	public void onDetached() {
		isAttached = false;
		super.onDetached();
	}
	@Override
	public void onAttached() {
		isAttached = true;
		super.onAttached();
	}
	
}
