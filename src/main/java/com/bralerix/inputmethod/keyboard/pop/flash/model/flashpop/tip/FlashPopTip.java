package com.bralerix.inputmethod.keyboard.pop.flash.model.flashpop.tip;

/** A tip of the sticker popup: a word to search stickers with; empty while tips are loading. */
public class FlashPopTip {
    private final String tip;

    public FlashPopTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
