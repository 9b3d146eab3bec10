/*
 * Wraps the item_view_sticker2_icons_item layout, whose root view is itself the image, so no child
 * lookup takes place. Both inflate overloads end in bind, which casts the root once and stores it
 * in both fields.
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

public final class ItemViewSticker2IconsItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Only bind calls this, and it passes the same view for both arguments.
   */
  private ItemViewSticker2IconsItemBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2IconsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout root are not applied when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2IconsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind gets the
    // right view; when attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.item_view_sticker2_icons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2IconsItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException for any other view type, and icon ends up as the same
    // object as the root.
    AppCompatImageView icon = (AppCompatImageView) rootView;

    return new ItemViewSticker2IconsItemBinding((AppCompatImageView) rootView, icon);
  }
}
