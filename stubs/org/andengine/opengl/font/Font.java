// Stand-in for AndEngine's Font (no drawing): made from a font asset; load() marks it loaded.
package org.andengine.opengl.font;

public class Font {
	private final float mSize;
	private final int mColor;
	private boolean mLoaded;

	Font(float pSize, int pColor) {
		mSize = pSize;
		mColor = pColor;
	}

	public void load() {
		mLoaded = true;
	}
}
