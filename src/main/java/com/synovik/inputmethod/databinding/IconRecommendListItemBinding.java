/*
 * Inflates icon_recommend_list_item and holds its root FrameLayout with the AppCompatImageView
 * under the id ivPreview. Callers inflate or bind once and then reach ivPreview directly through
 * the field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class IconRecommendListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivPreview;

  private IconRecommendListItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivPreview) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRecommendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconRecommendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.icon_recommend_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRecommendListItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.ivPreview;
    // findChildViewById searches the descendants of rootView, not rootView itself, so ivPreview
    // must sit below the root.
    AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
    if (ivPreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the full resource name of ivPreview, ending in id/ivPreview.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast, not looked up; a layout whose root is not a FrameLayout throws
    // ClassCastException here.
    return new IconRecommendListItemBinding((FrameLayout) rootView, ivPreview);
  }
}
