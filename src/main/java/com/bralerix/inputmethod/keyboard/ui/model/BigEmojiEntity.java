package com.bralerix.inputmethod.keyboard.ui.model;

/** The big emojis offered over the keyboard for what was typed. */
public class BigEmojiEntity {

    /** One big emoji: its id and the emoji text it stands for. */
    public static class BigEmojiData {
        public String big_emoji_id;
        public String big_emoji_unicode;
    }
}
