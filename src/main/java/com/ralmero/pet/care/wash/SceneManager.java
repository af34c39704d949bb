/*
 * Holds the engine it is built with and forwards scene changes to it.
 */
package com.ralmero.pet.care.wash;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class SceneManager {

	public Engine myEngine;

	public SceneManager(Engine engin) {
		myEngine = engin;

	}

	public void setScene(Scene scene) {
		myEngine.setScene(scene);
	}

}
