/*
 * Shows a short status notice with an icon and a message, then closes itself after a timeout.
 * Callers may set custom icon and string resource ids before it is shown. setupViews reads those
 * ids and falls back to a success icon and the report-successful message when either is left at
 * zero.
 */
package com.bralerix.ui.dialogfragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alex.max.R;

public class Sticker2NofitifyDialogFragment extends BasicDialogFragment {
    public static final String DIALOG_FRAGMENT = "notify_dialog_fragment";

    /**
     * Zero means no custom resource; any other value is used directly as a resource id.
     */
    protected int mCustomIconRes = 0;
    protected int mCustomStringRes = 0;


    @Override
    protected void setupViews(View dialog) {
        AppCompatImageView iconView = dialog.findViewById(R.id.icon);
        AppCompatTextView textView = dialog.findViewById(R.id.title);
        iconView.setImageResource(mCustomIconRes == 0 ? font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.drawable.sticker_2_shop_add_sucessful : mCustomIconRes);
        textView.setText(mRes.getString(mCustomStringRes == 0 ? font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.string.sticker2_store_sticker_detail_report_result_successful : mCustomStringRes));
    }

    public static Sticker2NofitifyDialogFragment newInstance() {
        return new Sticker2NofitifyDialogFragment();
    }

    @Override
    public int getAutoDismissTimeout() {
        // The timeout is in milliseconds, so 2 * 1000 gives two seconds.
        return 2 * 1000;
    }

    @Override
    public boolean autoDismiss() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.dialogfg_sticker2_detail_report_result;
    }

    public void setCustomIconRes(int mCustomIconRes) {
        this.mCustomIconRes = mCustomIconRes;
    }

    public void setmCustomStringRes(int mCustomStringRes) {
        this.mCustomStringRes = mCustomStringRes;
    }
}
