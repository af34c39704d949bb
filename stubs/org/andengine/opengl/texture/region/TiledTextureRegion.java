// Stand-in for AndEngine's TiledTextureRegion: a region cut into columns x rows equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(BitmapTextureAtlas pTexture, float pX, float pY, float pWidth, float pHeight,
			int pTileColumns, int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / mTileColumns;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / mTileRows;
	}
}
