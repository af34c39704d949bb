// Stand-in for AndEngine's TextureManager: there is no hardware, so loading a texture marks it loaded.
package org.andengine.opengl.texture;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	public boolean loadTexture(BitmapTextureAtlas pTexture) {
		pTexture.load();
		return true;
	}

	public boolean unloadTexture(BitmapTextureAtlas pTexture) {
		pTexture.unload();
		return true;
	}
}
