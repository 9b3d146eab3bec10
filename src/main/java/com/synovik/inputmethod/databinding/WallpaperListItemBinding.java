/*
 * Binds the wallpaper_list_item layout to typed fields: a FrameLayout root holding the previewIV
 * and imgDelete image views. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child once by id, so callers read the fields instead of searching the view
 * tree.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class WallpaperListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView previewIV;

  @NonNull
  public final ImageView imgDelete;

  private WallpaperListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView previewIV, @NonNull ImageView imgDelete) {
    this.rootView = rootView;
    this.previewIV = previewIV;
    this.imgDelete = imgDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params and the
    // addView below does the attaching. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.wallpaper_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperListItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so a break leaves it naming the first view not found. For
    // example, with imgDelete missing, the message ends with imgDelete's resource name.
    missingId: {
      id = R.id.previewIV;
      ImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      return new WallpaperListItemBinding((FrameLayout) rootView, previewIV, imgDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
