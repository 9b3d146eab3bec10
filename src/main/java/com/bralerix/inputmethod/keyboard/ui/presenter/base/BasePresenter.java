package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;

/**
 * Drives one view of the keyboard with the data bound to it. The keyboard attaches a presenter to
 * its view with {@link #attach(View, Object)} and releases it with {@link #detach()}.
 */
public abstract class BasePresenter {
    protected AQuery aQuery;
    private View view;

    public final void attach(View view, Object data) {
        this.view = view;
        this.aQuery = new AQuery(view);
        bind(data);
    }

    public final void detach() {
        unBind();
        view = null;
    }

    /** The view attached, or null once detached. */
    public View getView() {
        return view;
    }

    protected abstract void bind(Object rawData);

    protected abstract void unBind();
}
