/*
 * Base fragment that tracks when a page is shown to the user, reports page start and end to
 * Analytics, and releases pending network calls and Rx subscriptions when the fragment is
 * destroyed. setUserVisibleHint and onStart open a tracked page, and setUserVisibleHint and onStop
 * close it. The hasVisibleToUser flag is shared between these callbacks so that an end is reported
 * only after a start. Subclasses opt in to tracking by returning a non-empty getPageName(), and
 * they receive visibility changes through onFragmentVisibilityChanged and onFragmentVisible.
 */
package com.bralerix.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import analytics.Analytics;
import base.BasicActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import retrofit2.Call;

import config.AppConfig;

public abstract class BaseFragment extends VisibleHintFragment {

    /**
     * Uses the runtime subclass's simple name, so debug logs name the concrete fragment.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set to true by the first visible hint, and nothing in this class resets it.
     * isVisibleToUser() returns it.
     */
    private boolean mIsVisible = false;
    /**
     * True between a tracked pageStart and its matching pageEnd. onStop and onStart read it to
     * close and reopen the page when the app goes to the background and comes back.
     */
    private boolean hasVisibleToUser = false;
    private Handler mHandler;
    private Dialog mDialog;
    private List<Call> mRequestList;
    private List<Disposable> mDisposables;

    private void cancelDisposables() {
        // Runs only on a non-empty list. Afterwards the list is nulled, and addDisposable
        // recreates it lazily if more subscriptions arrive later.
        if (mDisposables != null && mDisposables.size() > 0) {
            for (Disposable disposable : mDisposables) {
                disposable.dispose();
            }

            mDisposables.clear();
            mDisposables = null;
        }
    }

    /**
     * Needs an attached activity, since it is dereferenced directly. The activity part of the page
     * pair comes from BasicActivity.getPageName() when possible, otherwise from the activity's
     * class name.
     */
    private void hide() {
        String activityPage = getActivity() instanceof BasicActivity
                ? ((BasicActivity) getActivity()).getPageName()
                : getActivity().getClass().getSimpleName();

        Analytics.AnalyticsExtra extra = Analytics.newExtra();
        // The return value is ignored, so overrides must add their values to the passed extra
        // itself.
        buildExtraTracker(extra);
        Analytics.pageEnd(getContext(), activityPage, getPageName(), extra);
    }

    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }

        if (mDisposables == null) {
            mDisposables = new ArrayList<>();
        }

        mDisposables.add(disposable);
    }

    protected void addRequest(Call request) {
        if (mRequestList == null) {
            mRequestList = new ArrayList<>();
        }

        mRequestList.add(request);
    }

    protected void cancelRequests() {
        if (mRequestList != null && mRequestList.size() > 0) {
            for (Call call : mRequestList) {
                // Calls that are null, not yet executed or already canceled are skipped. Each
                // executed, uncanceled call is canceled once before the list is dropped.
                if (call == null || !call.isExecuted() || call.isCanceled()) {
                    continue;
                }

                call.cancel();
            }

            mRequestList.clear();
            mRequestList = null;
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so a later showDialog
        // starts fresh.
        mDialog = null;
    }

    public void setEditing(boolean limelight) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a visible hint that came before a context existed. In that case
        // setUserVisibleHint skipped onFragmentVisible, and it is delivered here instead.
        if (mIsVisible) {
            onFragmentVisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needs an attached activity, since getActivity() is dereferenced. It runs before
        // super.onCreate, so postDelay works as soon as creation begins.
        mHandler = new Handler(getActivity().getMainLooper());
        mRequestList = new ArrayList<>();
        mDisposables = new ArrayList<>();
        super.onCreate(savedInstanceState);
        if (AppConfig.DEBUG) Log.i(TAG, "onCreate: ");
    }

    @Override
    public void onDestroy() {
        if (AppConfig.DEBUG) Log.i(TAG, "onDestroy: ");
        cancelDisposables();
        cancelRequests();
        super.onDestroy();
    }

    // notice the user is see this page.
    @Override
    public void onStart() {
        super.onStart();
        if (AppConfig.DEBUG) Log.i(TAG, "onStart: ");
        // already Visible to user, need show this page again.
        if (hasVisibleToUser) {
            Analytics.pageStart(getPageName());
            onFragmentVisibilityChanged(true);
        }
    }

    // not need show this page to statistics.
    @Override
    public void onStop() {
        super.onStop();
        if (AppConfig.DEBUG) Log.i(TAG, "onStop: ");
        if (hasVisibleToUser) {
            hide();
            onFragmentVisibilityChanged(false);
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        if (AppConfig.DEBUG)
            Log.i(TAG, "onUserVisibleChanged: isVisibleToUser: " + isVisibleToUser);
    }

    public boolean postDelay(Runnable action, long delayMs) {
        // Returns false before onCreate has built the handler, which tells the caller the action
        // was not scheduled.
        if (mHandler == null) {
            return false;
        }

        mHandler.postDelayed(action, delayMs);
        return true;
    }

    public void removeCallback(Runnable action) {
        if (mHandler == null) {
            return;
        }
        if (action == null) {
            return;
        }
        mHandler.removeCallbacks(action);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (AppConfig.DEBUG) Log.i(TAG, "setUserVisibleHint: isVisibleToUser: " + isVisibleToUser);

        // onFragmentVisible fires on every true hint that has a context, even when tracking is off
        // because the page name is empty.
        if (isVisibleToUser) {
            mIsVisible = true;
            if (getContext() != null) {
                onFragmentVisible();
            }
        }

        // if not set page name, the page is not tracked.
        if (TextUtils.isEmpty(getPageName())) {
            return;
        }

        // Closes the page only if it was opened before and a context exists, so a false hint with
        // no earlier true hint reports nothing.
        if (getContext() != null && !isVisibleToUser && hasVisibleToUser) {
            hasVisibleToUser = false;
            // hide this page to statistics.
            hide();
            onFragmentVisibilityChanged(hasVisibleToUser);
        } else if (isVisibleToUser) {
            // Visible to user, need show this page to statistics.
            hasVisibleToUser = true;
            // A repeated true hint reports pageStart again, because hasVisibleToUser is not
            // checked on this branch.
            Analytics.pageStart(getPageName());
            onFragmentVisibilityChanged(hasVisibleToUser);
        }
    }

    public void showDialog(Dialog dialog) {
        // Any dialog already shown is dismissed first, so only one dialog is held at a time. The
        // new dialog must be non-null because it is shown directly.
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }

    public String getPageName() {
        return null;
    }

    protected void onFragmentVisibilityChanged(boolean visible) {
        // implement by subclass
    }

    protected void onFragmentVisible() {
        // implement by subclass
    }

    protected Analytics.AnalyticsExtra buildExtraTracker(Analytics.AnalyticsExtra builder) {
        return builder;
    }

    public boolean isVisibleToUser() {
        return mIsVisible;
    }
}
