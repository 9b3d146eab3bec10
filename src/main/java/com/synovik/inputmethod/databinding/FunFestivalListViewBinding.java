/*
 * Binds the fun_festival_list_view layout, whose root is itself a FunFestivalListView from
 * halloween.ui. It exposes no child views. bind only casts the root, so no id lookups take place.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
import halloween.ui.FunFestivalListView;

public final class FunFestivalListViewBinding implements ViewBinding {
  @NonNull
  private final FunFestivalListView rootView;

  private FunFestivalListViewBinding(@NonNull FunFestivalListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FunFestivalListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FunFestivalListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunFestivalListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView when attachToParent is true; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fun_festival_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunFestivalListViewBinding bind(@NonNull View rootView) {
    // With no children to find, this cast is the only check; a root of another type throws
    // ClassCastException.
    return new FunFestivalListViewBinding((FunFestivalListView) rootView);
  }
}
