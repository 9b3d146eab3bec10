/*
 * Handles the submit button of the report dialog. It checks whether the network is available and
 * shows a notify dialog with either a success or an internet-error icon and message, then runs the
 * base positive handling.
 */
package com.bralerix.ui.dialogfragment;

import android.content.DialogInterface;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import ui.DialogUtils;

import util.ScreenUtils;

class SubmitReportListener extends BasicDialogFragment.PositiveClickListener {

    final Sticker2DetailReportDialogFragment reportFragment;

    SubmitReportListener(Sticker2DetailReportDialogFragment fragment) {
        // Qualified super call: PositiveClickListener is an inner class of BasicDialogFragment, so
        // constructing it needs the enclosing fragment instance.
        fragment.super();
        this.reportFragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // With no group set, the click returns early and skips the base handling as well.
        if (reportFragment.mGroup == null) {
            return;
        }

        final boolean successful = ScreenUtils.isNetworkAvailable(reportFragment.mActivity);
        Sticker2NofitifyDialogFragment notifyFragment = Sticker2NotifyDialogAttrFragment.newInstance();
        // The Attr variant is used because it catches failures while loading the chosen icon.
        notifyFragment.setCustomIconRes(successful ? R.drawable.sticker_2_shop_add_sucessful : R.drawable.sticker_2_shop_error);
        notifyFragment.setmCustomStringRes(successful ? R.string.sticker2_store_sticker_detail_report_result_successful : R.string.sticker2_store_internet_error);
        DialogUtils.showDialog(
                reportFragment.getFragmentManager(),
                notifyFragment,
                Sticker2NofitifyDialogFragment.DIALOG_FRAGMENT
        );
        super.onClick(dialog, which);
    }
}
