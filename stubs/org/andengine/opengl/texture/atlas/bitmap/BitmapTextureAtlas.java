// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a given size that counts as loaded to hardware once
// loaded (there is no hardware).
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private boolean mLoadedToHardware;

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void load() {
		mLoadedToHardware = true;
	}

	public void unload() {
		mLoadedToHardware = false;
	}

	public boolean isLoadedToHardware() {
		return mLoadedToHardware;
	}

	public void clearTextureAtlasSources() {
	}
}
