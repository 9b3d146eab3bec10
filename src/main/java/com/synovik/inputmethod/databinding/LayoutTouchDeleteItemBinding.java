/*
 * Binds a layout whose root is a single AppCompatImageView, so bind does no id lookup and stores
 * the root in both fields.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutTouchDeleteItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Same object as the root, so deleteItem and getRoot() return one view.
   */
  @NonNull
  public final AppCompatImageView deleteItem;

  private LayoutTouchDeleteItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView deleteItem) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTouchDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching happens below on request.
    View root = inflater.inflate(R.layout.layout_touch_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchDeleteItemBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass through the casts and end up in both fields, since casting
    // null does not throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an AppCompatImageView.
    AppCompatImageView deleteItem = (AppCompatImageView) rootView;

    return new LayoutTouchDeleteItemBinding((AppCompatImageView) rootView, deleteItem);
  }
}
