/*
 * Binds item_theme_thumb, a RelativeLayout root with seven required descendants: an action text, a
 * cover image, an ad tag image, like and unlike images, a like container and a ratio card
 * container. inflate builds the tree and passes it to bind, which resolves each child in a fixed
 * order and stops at the first absent one. The root is exposed twice, as getRoot and
 * rlThemeRootView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemThemeThumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RatioImageView cover;

  @NonNull
  public final AppCompatImageView ivThemeAdTag;

  @NonNull
  public final ImageView likeIV;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final RelativeLayout rlThemeRootView;

  @NonNull
  public final RatioCardView themeContainer;

  @NonNull
  public final ImageView unlikeIV;

  /**
   * The constructor is private, so instances come only from bind, after every looked-up view has
   * been checked non-null.
   */
  private ItemThemeThumbBinding(@NonNull RelativeLayout rootView, @NonNull TextView action,
      @NonNull RatioImageView cover, @NonNull AppCompatImageView ivThemeAdTag,
      @NonNull ImageView likeIV, @NonNull FrameLayout likeLayout,
      @NonNull RelativeLayout rlThemeRootView, @NonNull RatioCardView themeContainer,
      @NonNull ImageView unlikeIV) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
    this.ivThemeAdTag = ivThemeAdTag;
    this.likeIV = likeIV;
    this.likeLayout = likeLayout;
    this.rlThemeRootView = rlThemeRootView;
    this.themeContainer = themeContainer;
    this.unlikeIV = unlikeIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind receives the RelativeLayout root rather than
    // parent.
    View root = inflater.inflate(R.layout.item_theme_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeThumbBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so the error reports the first missing view in
    // this order; with cover and unlikeIV both absent, the message names cover.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_theme_ad_tag;
      AppCompatImageView ivThemeAdTag = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeAdTag == null) {
        break missingId;
      }

      id = R.id.likeIV;
      ImageView likeIV = ViewBindings.findChildViewById(rootView, id);
      if (likeIV == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      // The root doubles as the rlThemeRootView field; it sits in the middle of the sequence but
      // needs no lookup, so it cannot trigger the missing-id path.
      RelativeLayout rlThemeRootView = (RelativeLayout) rootView;

      id = R.id.theme_container;
      // The lookup matches a descendant at any depth, not only a direct child of the root.
      RatioCardView themeContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeContainer == null) {
        break missingId;
      }

      id = R.id.unlikeIV;
      ImageView unlikeIV = ViewBindings.findChildViewById(rootView, id);
      if (unlikeIV == null) {
        break missingId;
      }

      // rootView and rlThemeRootView are the same object, passed twice.
      return new ItemThemeThumbBinding((RelativeLayout) rootView, action, cover, ivThemeAdTag,
          likeIV, likeLayout, rlThemeRootView, themeContainer, unlikeIV);
    }
    // This is reached only through a break, so id is always one that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
