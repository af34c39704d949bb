// Stand-in for AndEngine's TextureOptions: the filtering choices only matter for drawing.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
