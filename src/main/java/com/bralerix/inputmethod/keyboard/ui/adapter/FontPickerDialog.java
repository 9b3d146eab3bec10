package com.bralerix.inputmethod.keyboard.ui.adapter;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;

/** Told when a text GIF of a list is tapped, with the tag of its page. */
public interface FontPickerDialog {
    void onGifClick(KikaGif gif, String tag);
}
