package com.bralerix.inputmethod.keyboard.pop.flash.model.cache;

/**
 * A GIF sticker the popup recommends for a typed word ({@link #tag}): its id, address, size in
 * pixels and the name of the source it came from.
 */
public class MultiRecommendPopupSticker {
    public String tag;
    private final String resId;
    private final String gifUrl;
    private final int width;
    private final int height;
    private final String sourceText;

    public MultiRecommendPopupSticker(String tag, String resId, String gifUrl, int width, int height, String sourceText) {
        this.tag = tag;
        this.resId = resId;
        this.gifUrl = gifUrl;
        this.width = width;
        this.height = height;
        this.sourceText = sourceText;
    }

    public String getResId() {
        return resId;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSourceText() {
        return sourceText;
    }
}
