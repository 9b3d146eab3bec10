/*
 * Binder that fills a cell's big_emoji_text view with one big emoji's text. A BritenixApi runs it
 * in turn with any other binders of the cell.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BritenixApi;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/** Shows a big emoji's emoji text in its cell. */
class BigEmojiItem implements BritenixApi.Binder<BigEmojiEntity.BigEmojiData> {

    @Override
    public void bind(View view, BigEmojiEntity.BigEmojiData item, int position) {
        TextView text = view.findViewById(R.id.big_emoji_text);
        // A null item clears the text, so a reused cell shows no leftover emoji.
        text.setText(item == null ? "" : item.big_emoji_unicode);
    }
}
