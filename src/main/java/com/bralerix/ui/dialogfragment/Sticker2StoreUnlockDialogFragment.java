/*
 * Presents an offer to unlock a sticker group by watching a rewarded video ad. newArguments packs
 * the group into a parcelable argument, and onCreateDialog reads it back and passes it to the base
 * class through setObject. The dialog shows the group icon, a bouncing unlock button and a close
 * button. Pressing unlock stops the bounce and calls startRewardedAd. The progress hooks swap the
 * play icon for a spinning indicator, and dismissProgressDialog or onResume sets it back.
 */
package com.bralerix.ui.dialogfragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralerix.ad.RewardedVideoDialogFragment;
import com.bralerix.model.Sticker2;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

import util.ObjectAnimatorUtils;

public class Sticker2StoreUnlockDialogFragment extends RewardedVideoDialogFragment<Sticker2.StickerGroup> {

    public static final String TAG = "Sticker2StoreUnlockDialogFragment";
    /**
     * Bundle key shared by newArguments and initStickerGroup; both must use the same key for the
     * group to be found.
     */
    private static final String KEY_STICKER_GROUP = "sticker_group";

    private View mButton;
    private View mPlay;
    private View mPlayProgress;
    private ObjectAnimator mUpDownAnimator;

    private Sticker2.StickerGroup mStickerGroup;

    /**
     * With no arguments, mStickerGroup stays null, setObject is not called and no icon is loaded.
     */
    private void initStickerGroup() {
        Bundle argument = getArguments();
        if (null != argument) {
            mStickerGroup = (Sticker2.StickerGroup) argument.get(KEY_STICKER_GROUP);
            setObject(mStickerGroup);
        }
    }

    public static Bundle newArguments(Sticker2.StickerGroup stickerGroup) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_STICKER_GROUP, stickerGroup);
        return bundle;
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        // mPlayProgress is assigned only in onCreateDialog, so it can still be null here.
        if (mPlayProgress != null) {
            mPlayProgress.clearAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The bounce is cancelled and the button is put back at its rest position before the ad
        // starts, because cancelling an ObjectAnimator leaves the last translation in place.
        if (id == R.id.dialog_custom_theme_background_unlock_button) {
            if (null != mUpDownAnimator) {
                mUpDownAnimator.cancel();
            }
            if (null != mButton) {
                mButton.setTranslationY(0f);
            }
            startRewardedAd();
        } else if (id == R.id.dialog_custom_theme_background_unlock_close_button) {
            // State-loss-tolerant dismiss, so closing still works after the host's state has been
            // saved.
            dismissAllowingStateLoss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are read first, so mStickerGroup is set before the icon code below checks it.
        initStickerGroup();

        Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.setContentView(R.layout.dialog_sticker2_store_stickergroup_unlock_by_ad);
        dialog.setCancelable(true);
        // The back key can close the dialog, but a touch outside cannot.
        dialog.setCanceledOnTouchOutside(false);
        View closeView = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_close_button);
        closeView.setOnClickListener(this);

        if (mStickerGroup != null) {
            final ImageView iconView = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_icon);
            iconView.setBackgroundResource(R.drawable.sticker2_store_ad_placeholder);
            if (iconView.getContext() != null) {
                // Swap the placeholder background for a plain color once the icon is loaded
                Glide.with(iconView.getContext())
                        .load(mStickerGroup.icon)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The callback may run after the fragment has detached, so
                                // getContext is checked before the color is read.
                                if (iconView != null && getContext() != null) {
                                    iconView.setBackgroundColor(getContext().getResources().getColor(R.color.sticker_store_add_dialog_icon_bg));
                                }
                                // Returning false lets Glide go on and put the drawable into the
                                // view itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves the failure to Glide, and the placeholder
                                // background stays.
                                return false;
                            }
                        }).into(iconView);
            }
        }

        mButton = dialog.findViewById(R.id.dialog_custom_theme_background_unlock_button);
        mButton.setOnClickListener(this);

        mPlay = dialog.findViewById(R.id.play_btn);
        mPlayProgress = dialog.findViewById(R.id.play_progress);

        setSendKAELog(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new bounce animator is made on each resume and kept so that onClick can cancel it. The
        // play icon and progress view are reset in case the fragment resumes after a progress
        // phase.
        mUpDownAnimator = ObjectAnimatorUtils.createUpDownAnimator(mButton, true);
        mPlay.setVisibility(View.VISIBLE);
        mPlayProgress.setVisibility(View.GONE);
        mPlayProgress.clearAnimation();
    }

    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        // Rotates from 0 to 360 degrees about the view's centre (0.5f relative to itself) once per
        // 1000 ms, at constant speed and repeating without end, until dismissProgressDialog or
        // onResume clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        mPlay.setVisibility(View.GONE);
        mPlayProgress.setVisibility(View.VISIBLE);
        mPlayProgress.startAnimation(rotateAnimation);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}
