package com.ad.lib;

/**
 * What a loader is asked for: the code id of the ad place, the image size, the count and the
 * native ad type.
 */
public class AdRequest {

    public String codeId;
    public int width;
    public int height;
    /**
     * adCount has no getter, so loaders read the field directly.
     */
    public int adCount;
    public int nativeAdType;

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    /**
     * Returns the same object, so a field set after build still changes the request.
     */
    public AdRequest build() {
        return this;
    }
}
