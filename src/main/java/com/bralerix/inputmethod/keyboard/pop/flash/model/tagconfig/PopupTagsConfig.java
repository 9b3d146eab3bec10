package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/** The sticker popup's tag file: the words it suggests stickers for, and the pause after typing. */
@JsonObject
public class PopupTagsConfig {
    @JsonField(name = "tags")
    public String[] tags;

    @JsonField(name = "delay_when_typing")
    public int delayWhenTyping;
}
