/*
 * Shows a full-screen confirmation dialog with OK, cancel and close buttons, and reports only the
 * OK choice to a registered listener. onCreateDialog builds the dialog from its layout and sends
 * all three buttons to onClick, which dismisses first and then calls onConfirm only for OK.
 * onResume stretches the window to fill the parent each time the fragment resumes. show falls back
 * to adding the fragment with a commit that allows state loss when the normal show throws
 * IllegalStateException.
 */
package com.bralerix.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "ConfirmDialogFragment";
    private ConfirmListener mConfirmListener;

    private void updateWindowSize() {
        // Returns without resizing if there is no dialog or window yet, rather than throwing.
        if (this.getDialog() == null) {
            return;
        }
        Window dialogWindow = this.getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    @Override
    public void onClick(View v) {
        // Every button dismisses the dialog, and dismissAllowingStateLoss avoids an exception if
        // the click arrives after state has been saved.
        dismissAllowingStateLoss();
        // The listener is optional; with none set, OK only closes the dialog.
        if (v.getId() == R.id.tv_dialog_ok && mConfirmListener != null) {
            mConfirmListener.onConfirm();
        }
    }
    
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_confirm);
        // The back key can cancel the dialog but a touch outside cannot; cancelling this way never
        // calls onConfirm.
        dialog.setCancelable(true /* cancelable */);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
        dialog.findViewById(R.id.iv_dialog_close_button).setOnClickListener(this);
        return dialog;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window is stretched to full width and height after the
        // dialog is showing.
        updateWindowSize();
    }
    
    @Override
    public void show(FragmentManager fm, String tag) {
        try {
            super.show(fm, tag);
        } catch (final IllegalStateException e) {
            // State already saved: commit without the state check
            final FragmentTransaction transaction = fm.beginTransaction();
            // Adding the fragment is enough for DialogFragment to show its dialog;
            // commitAllowingStateLoss accepts that this add may be lost if state is restored
            // later.
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Stored only in this field; passing null stops further callbacks.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }
    
    public interface ConfirmListener {
        void onConfirm();
    }
   
}
