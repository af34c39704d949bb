// Stand-in for AndEngine's FontFactory: opens the font asset under the base path (a missing one fails loudly) and
// makes a Font of the given size and colour.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(FontManager pFontManager, TextureManager pTextureManager, int pTextureWidth,
			int pTextureHeight, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias,
			int pColor) {
		try {
			pAssetManager.open(sAssetBasePath + pAssetPath).close();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading font asset: " + sAssetBasePath + pAssetPath, e);
		}
		return new Font(pSize, pColor);
	}
}
