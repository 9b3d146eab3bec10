package com.bralerix.ui;

import androidx.fragment.app.Fragment;

/**
 * A fragment told when it starts or stops being visible to the user: resumed, not hidden, and with
 * a true user-visible hint (a pager's current page, say).
 */
public abstract class VisibleHintFragment extends Fragment {
    private boolean userVisible = false;

    @Override
    public void onResume() {
        super.onResume();
        dispatchUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchUserVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisible();
    }

    private void dispatchUserVisible() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible != userVisible) {
            userVisible = visible;
            onUserVisibleChanged(visible);
        }
    }

    /** Called each time the fragment starts or stops being visible to the user. */
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }
}
