// Stand-in for AndEngine's TextureRegion: a rectangle of an atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion implements ITextureRegion {
	/**
	 * Kept only; AndEngine derives texture coordinates from these.
	 */
	private final BitmapTextureAtlas mTexture;
	private final float mX, mY, mWidth, mHeight;

	public TextureRegion(BitmapTextureAtlas pTexture, float pX, float pY, float pWidth, float pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
