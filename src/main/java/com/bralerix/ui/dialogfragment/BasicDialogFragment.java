/*
 * Builds an alert dialog whose view is the subclass's layout, passed to setupViews before the
 * builder gets it. The subclass adds buttons through the two builder hooks, whose click listeners
 * dismiss even after state is saved. When autoDismiss is true, onStart schedules a dismiss on the
 * main thread after getAutoDismissTimeout milliseconds. onDestroyView cancels any dismiss not yet
 * run.
 */
package com.bralerix.ui.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * The sticker dialogs' base: an alert dialog around the subclass's layout, with the buttons the
 * subclass adds; a button closes it, and a dialog that asks for it closes itself after its timeout.
 */
public abstract class BasicDialogFragment extends AppCompatDialogFragment {
    protected Activity mActivity;
    protected Resources mRes;
    /**
     * Posts to the main thread, so the dismiss runs where fragment changes are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable, so removeCallbacks in onDestroyView can match the instance posted in
     * onStart.
     */
    private final Runnable mAutoDismiss = this::dismissAllowingStateLoss;

    public abstract int getLayoutResource();

    protected void setupViews(View dialog) {
    }

    /**
     * The return value is ignored in onCreateDialog, so an override must add its button to the
     * given builder itself.
     */
    protected AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder) {
        return builder;
    }

    protected AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
        return builder;
    }

    public boolean autoDismiss() {
        return false;
    }

    public int getAutoDismissTimeout() {
        return 0;
    }

    /** Enables or greys out the positive button of the dialog on show. */
    protected void enablePositiveBtn(boolean enable) {
        // Before the dialog exists, or if it isn't an AlertDialog, there is no button and the call
        // does nothing.
        Button button = getDialog() instanceof AlertDialog
                ? ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE) : null;
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws if the fragment has no activity, since mActivity is needed to inflate and build
        // the dialog.
        mActivity = requireActivity();
        mRes = context.getResources();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated without a parent, since the builder's setView places it in the dialog.
        View view = LayoutInflater.from(mActivity).inflate(getLayoutResource(), null);
        setupViews(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setView(view);
        setPositiveButton(builder);
        setNegativeButton(builder);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (autoDismiss()) {
            // With a timeout of 3000 the dialog closes three seconds after it starts; the default
            // of 0 would close it as soon as the main thread is free.
            mHandler.postDelayed(mAutoDismiss, getAutoDismissTimeout());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before teardown so a pending dismiss doesn't run after the view is gone.
        mHandler.removeCallbacks(mAutoDismiss);
        super.onDestroyView();
    }

    public class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissAllowingStateLoss();
        }
    }

    public class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissAllowingStateLoss();
        }
    }
}
