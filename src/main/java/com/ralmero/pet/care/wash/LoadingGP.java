/*
 * The same full-screen image scene as Loading, built for a BaseGameActivityGP host. The
 * constructor sets the gfx/ asset path. loadRes then puts the named image in a 1024x1024 atlas,
 * sizes it to the whole Settings screen and attaches it.
 */
package com.ralmero.pet.care.wash;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.BaseGameActivityGP;

public class LoadingGP extends Scene {

    BaseGameActivityGP myCxt;
    public Engine myEngine;

    Sprite loading;

    LoopEntityModifier needleRotationModifier;

    String imageName;

    float x, y;

    LoadingGP(String imgName, BaseGameActivityGP cxt, Engine engin) {

        // This is set before loadRes because get_sprite resolves imgName against this static base
        // path.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        myCxt = cxt;
        myEngine = engin;

        imageName = imgName;

        loadRes();
    }

    public void loadRes() {

        loading = new Sprite(0, 0, get_sprite(1024, 1024, imageName),
                myCxt.getVertexBufferObjectManager());

        setSizePosition();
        attachChilds();

    }

    public void setSizePosition() {
        loading.setPosition(0, 0);
        loading.setSize(Settings.Width, Settings.Height);
    }

    public void attachChilds() {
        attachChild(loading);

    }

    /**
     * Each call makes a fresh atlas and loads it through the engine's texture manager. The region
     * covers the asset from (0,0), so the image must fit the given atlas size.
     */
    public TextureRegion get_sprite(int width, int height, String imgName) {
        BitmapTextureAtlas tempAtlas = new BitmapTextureAtlas(
                myCxt.getTextureManager(), width, height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        myEngine.getTextureManager().loadTexture(tempAtlas);
        TextureRegion mRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(tempAtlas, myCxt, imgName, 0, 0);
        return mRegion;
    }

    public float getX(float x2) {
        x = x2 / 540 * 100;
        return (x / 100) * Settings.Width;
    }

    public float getY(float y2) {
        // This maps a y on a 960-high layout to the screen. getY(480) with Settings.Height 1280
        // gives 50 percent, so 640. The field y keeps the last percentage.
        y = y2 / 960 * 100;
        return (y / 100) * Settings.Height;
    }

}
