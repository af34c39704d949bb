// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads each image's size from the asset under the
// base path (a missing or unreadable asset fails loudly) and makes a region, or equal tiles, of that size.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pAssetPath,
			int pX, int pY) {
		return createFromAsset(pAtlas, pContext.getAssets(), pAssetPath, pX, pY);
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager,
			String pAssetPath, int pX, int pY) {
		// The atlas only ends up stored in the region: AndEngine adds the image to the atlas at
		// pX, pY and throws if it overruns the atlas bounds, while here nothing is added or
		// checked.
		int[] size = readSize(pAssetManager, pAssetPath);
		return new TextureRegion(pAtlas, pX, pY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext,
			String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		return createTiledFromAsset(pAtlas, pContext.getAssets(), pAssetPath, pX, pY, pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssetManager,
			String pAssetPath, int pX, int pY, int pTileColumns, int pTileRows) {
		int[] size = readSize(pAssetManager, pAssetPath);
		return new TiledTextureRegion(pAtlas, pX, pY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readSize(AssetManager pAssetManager, String pAssetPath) {
		String path = sAssetBasePath + pAssetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Not an image: " + path);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
