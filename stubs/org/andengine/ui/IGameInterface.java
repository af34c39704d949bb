// Stand-in for AndEngine's IGameInterface: the steps in which a game activity builds its engine and first scene.
package org.andengine.ui;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	EngineOptions onCreateEngineOptions();

	void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}
}
