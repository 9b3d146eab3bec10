/*
 * Wraps the item_vip_space_layout layout, which exposes only its root. The root is kept as a plain
 * View, so bind works for any root type and does no cast.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemVipSpaceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemVipSpaceLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSpaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root itself; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_vip_space_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSpaceLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here because the @NonNull annotation is not checked at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no cast, so a root of any view type is accepted.
    return new ItemVipSpaceLayoutBinding(rootView);
  }
}
