package com.bralerix.inputmethod.keyboard.ui.presenter.base;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one list item with the binders that show an item in it; each binder is run in the
 * order it was added.
 */
public class BritenixApi {

    /** Shows one part of an item in the item's view. */
    public interface Binder<T> {
        void bind(View view, T item, int position);
    }

    private final View view;
    private final List<Binder> binders = new ArrayList<>();

    public BritenixApi(View view) {
        this.view = view;
    }

    public BritenixApi withBinder(Binder<?> binder) {
        binders.add(binder);
        return this;
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public void bind(Object item, int position) {
        for (Binder binder : binders) {
            binder.bind(view, item, position);
        }
    }
}
