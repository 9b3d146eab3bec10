package com.bralerix.inputmethod.keyboard.pop.flash.model.kika;

/** A GIF that text can be written on: its id, address, size in pixels and the colour of the text. */
public class KikaGif {
    public String gifId;
    public String gifUrl;
    public int width;
    public int height;
    public int gifStyle;
}
