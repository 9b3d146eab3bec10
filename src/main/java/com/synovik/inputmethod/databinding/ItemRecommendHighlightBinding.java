/*
 * Binds item_recommend_highlight, a FrameLayout root holding one ImageView, ivCover. The inflate
 * overloads create the tree and pass it to bind. bind checks the image and wraps both views, and
 * the instance keeps no other state.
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

public final class ItemRecommendHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  private ItemRecommendHighlightBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so no layout params and no attaching; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is the explicit addView, which fails
    // if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.item_recommend_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendHighlightBinding bind(@NonNull View rootView) {
    // With only one ID to check, a plain if replaces the labeled-block pattern; a missing ivCover
    // still yields a NullPointerException carrying its resource name.
    int id = R.id.ivCover;
    ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
    if (ivCover == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a FrameLayout.
    return new ItemRecommendHighlightBinding((FrameLayout) rootView, ivCover);
  }
}
