/*
 * Configures a guide dialog about creating stickers: the base dialog fragment supplies the frame,
 * and this subclass gives only the content layout and one positive button whose label comes from
 * the sticker store strings.
 */
package com.bralerix.ui.dialogfragment;

import androidx.appcompat.app.AlertDialog;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class Sticker2CreateStickerGuideDialogFragment extends BasicDialogFragment {

    public static final String DIALOG_FRAGMENT = "sticker2_create_sticker_guide_dialog_fragment";

    public static Sticker2CreateStickerGuideDialogFragment newInstance() {
        return new Sticker2CreateStickerGuideDialogFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialogfg_sticker2_create_sticker_guide;
    }

    @Override
    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        builder.setPositiveButton(mRes.getString(R.string.sticker2_store_create_stickers_guide_btn), new PositiveClickListener());
        return builder;
    }
}
