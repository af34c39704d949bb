// Stand-in for AndEngine's FontManager: there is no hardware, so loading a font marks it loaded.
package org.andengine.opengl.font;

public class FontManager {
	public void loadFont(Font pFont) {
		pFont.load();
	}
}
