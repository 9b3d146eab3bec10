package com.bralerix.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralerix.app.ad.RewardAdListener;

import app.analytics.EventTracker;
import valtara.manager.AdManager;

/**
 * A dialog that unlocks its object with a rewarded ad: {@link #startRewardedAd()} shows the ad,
 * loading it first (in the progress state) when none is ready; once a reward is earned the object goes to the host
 * (the parent fragment, else the activity) when it is a {@link Callback}, and the dialog closes.
 * A closed ad without a reward leaves the dialog open for another try.
 */
public abstract class RewardedVideoDialogFragment<T> extends AppCompatDialogFragment implements View.OnClickListener {

    /** The rewarded ad's placement. */
    public static final String AD_OID = "sticker_unlock_rw";

    /** A host that takes the object a reward unlocked. */
    public interface Callback<T> {
        void onRewarded(T object);
    }

    private T mObject;
    private boolean mSendKAELog;
    private boolean mShowPending;

    private final RewardAdListener mAdListener = new RewardAdListener() {
        @Override
        public void onAdLoaded(@NonNull String oid) {
            FragmentActivity activity = getActivity();
            if (mShowPending && activity != null) {
                mShowPending = false;
                AdManager.INSTANCE.createAdUnit(activity, AD_OID, null);
            }
        }

        @Override
        public void onAdShown(@NonNull String oid) {
            super.onAdShown(oid);
            dismissProgressDialog();
            if (mSendKAELog) {
                EventTracker.INSTANCE.trackRewardShown();
            }
        }

        @Override
        public void onAdLoadError(@NonNull String oid, @NonNull String errorMsg) {
            mShowPending = false;
            dismissProgressDialog();
        }

        @Override
        public void onAdClosed(@NonNull String oid) {
            super.onAdClosed(oid);
            dismissProgressDialog();
            if (getRewardEarned()) {
                onRewarded();
            }
        }
    };

    protected void setObject(T object) {
        mObject = object;
    }

    /** Whether the ad's showing is reported to the app's analytics. */
    protected void setSendKAELog(boolean sendKAELog) {
        mSendKAELog = sendKAELog;
    }

    protected void showProgressDialog() {
    }

    protected void dismissProgressDialog() {
    }

    /** Shows the rewarded ad, or loads it to show when loaded; without an activity or a placement, nothing happens. */
    protected void startRewardedAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showProgressDialog();
        if (AdManager.INSTANCE.createAdUnit(activity, AD_OID, null) != null) {
            return;
        }
        // Set before loading: an ad that loads at once reports it before show() returns.
        mShowPending = true;
        if (!AdManager.INSTANCE.show(activity, AD_OID, null)) {
            mShowPending = false;
            dismissProgressDialog();
        }
    }

    @SuppressWarnings("unchecked")
    private void onRewarded() {
        Fragment parent = getParentFragment();
        Context host = getActivity();
        if (parent instanceof Callback) {
            ((Callback<T>) parent).onRewarded(mObject);
        } else if (host instanceof Callback) {
            ((Callback<T>) host).onRewarded(mObject);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.INSTANCE.addListener(AD_OID, mAdListener);
    }

    @Override
    public void onDestroy() {
        AdManager.INSTANCE.removeListener(AD_OID, mAdListener);
        super.onDestroy();
    }
}
