package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * A presenter's hold on its view: {@link #id(int)} finds a child by id, and the other calls act
 * on the view held. A query over a missing child holds null, and its calls do nothing.
 */
public class AQuery {
    private final View view;

    public AQuery(View view) {
        this.view = view;
    }

    /** A query over the child of the held view with {@code id}. */
    public AQuery id(int id) {
        return new AQuery(view == null ? null : view.findViewById(id));
    }

    public View getView() {
        return view;
    }

    public ImageView getImageView() {
        return (ImageView) view;
    }

    public ImageButton getImageButton() {
        return (ImageButton) view;
    }

    public AQuery clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
