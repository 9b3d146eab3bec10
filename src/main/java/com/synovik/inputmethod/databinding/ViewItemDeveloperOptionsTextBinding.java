/*
 * Binds a layout whose root is itself the title text view, so there are no children to find by ID.
 * inflate builds the view and hands it to bind, which only checks and casts the root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewItemDeveloperOptionsTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textTitle;

  private ViewItemDeveloperOptionsTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemDeveloperOptionsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemDeveloperOptionsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_developer_options_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemDeveloperOptionsTextBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textTitle and the root are the same object, so getRoot() and textTitle refer to one view. A
    // root of any other type throws ClassCastException here.
    AppCompatTextView textTitle = (AppCompatTextView) rootView;

    return new ViewItemDeveloperOptionsTextBinding((AppCompatTextView) rootView, textTitle);
  }
}
