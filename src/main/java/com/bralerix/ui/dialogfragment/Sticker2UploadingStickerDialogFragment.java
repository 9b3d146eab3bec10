/*
 * Waiting dialog shown while a sticker uploads; it supplies the layout and only a cancel button,
 * which uses the base negative listener.
 */
package com.bralerix.ui.dialogfragment;

import androidx.appcompat.app.AlertDialog;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class Sticker2UploadingStickerDialogFragment extends BasicDialogFragment {

    public static final String DIALOG_FRAGMENT = "sticker2_upload_sticker_waiting_dialog_fragment";

    @Override
    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        // The label is read through mActivity's resources rather than mRes, so mActivity must be
        // set when the button is built.
        builder.setNegativeButton(mActivity.getResources().getString(R.string.sticker2_store_cancel), new NegativeClickListener());
        return builder;
    }

    public static Sticker2UploadingStickerDialogFragment newInstance() {
        return new Sticker2UploadingStickerDialogFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

}
