/*
 * Builds a report dialog for a sticker group, where the user types into a text field and the
 * submit button stays disabled while that field is empty. The caller hands in the group through
 * setGroup before the user submits. When submit is pressed, SubmitReportListener reads that group
 * and this fragment's activity, while cancel uses the base negative listener.
 */
package com.bralerix.ui.dialogfragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.bralerix.model.Sticker2;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class Sticker2DetailReportDialogFragment extends BasicDialogFragment {

    public static final String DIALOG_FRAGMENT = "sticker2_detail_report_dialog_fragment";

    private AppCompatEditText mInput;

    @Override
    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        builder.setNegativeButton(mRes.getString(R.string.sticker2_store_cancel), new NegativeClickListener());
        return builder;
    }

    @Override
    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        // Passing this fragment lets the listener read mGroup and mActivity when submit is
        // pressed.
        builder.setPositiveButton(mRes.getString(R.string.sticker2_store_submit), new SubmitReportListener(this));
        return builder;
    }

    @Override
    protected void setupViews(View dialog) {
        mInput = dialog.findViewById(R.id.input);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after every edit, so clearing the field disables submit again.
                enablePositiveBtn(!TextUtils.isEmpty(s));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher fires only on edits, so the button state is also set here from the current
        // text; an empty field on first show leaves submit disabled. mInput is assigned in
        // setupViews, which must run before this.
        boolean onlyIcon = !TextUtils.isEmpty(mInput.getText());
        enablePositiveBtn(onlyIcon);
    }

    public static Sticker2DetailReportDialogFragment newInstance() {
        return new Sticker2DetailReportDialogFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialogfg_sticker2_detail_report;
    }

    /**
     * Package-private so SubmitReportListener can read it; while it is null, pressing submit does
     * nothing.
     */
    Sticker2.StickerGroup mGroup;

    public void setGroup(Sticker2.StickerGroup mGroup) {
        this.mGroup = mGroup;
    }
}
