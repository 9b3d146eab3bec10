/*
 * Holds the two lists a sticker design picks from, text colours and backgrounds. The sticker
 * helper fills it by parsing JSON with Gson, and the getters return the very lists the object
 * holds.
 */
package com.bralerix.app.sticker;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The text colours and backgrounds a sticker font can be designed with.
 */
@Keep
public class StickerConfig {
    private List<StickerColorItem> fontColor;
    private List<StickerColorItem> stickerBackground;

    public StickerConfig(List<StickerColorItem> fontColor, List<StickerColorItem> stickerBackground) {
        this.fontColor = fontColor;
        this.stickerBackground = stickerBackground;
    }

    public List<StickerColorItem> getFontColor() {
        return fontColor;
    }

    public List<StickerColorItem> getStickerBackground() {
        return stickerBackground;
    }
}
