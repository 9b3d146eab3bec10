/*
 * Binds the item_vip_thumb layout, a RelativeLayout root holding seven child views. inflate builds
 * the tree and passes its root to bind. bind looks the seven children up one by one in a fixed
 * order: action, cover, ad tag, like image, like layout, container and unlike image. The first
 * child missing stops the search and is named in the thrown exception. Otherwise the binding keeps
 * final references to all eight views.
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

public final class ItemVipThumbBinding implements ViewBinding {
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
  public final RatioCardView themeContainer;

  @NonNull
  public final ImageView unlikeIV;

  /**
   * bind is the only caller, so every argument is non-null when this runs.
   */
  private ItemVipThumbBinding(@NonNull RelativeLayout rootView, @NonNull TextView action,
      @NonNull RatioImageView cover, @NonNull AppCompatImageView ivThemeAdTag,
      @NonNull ImageView likeIV, @NonNull FrameLayout likeLayout,
      @NonNull RatioCardView themeContainer, @NonNull ImageView unlikeIV) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
    this.ivThemeAdTag = ivThemeAdTag;
    this.likeIV = likeIV;
    this.likeLayout = likeLayout;
    this.themeContainer = themeContainer;
    this.unlikeIV = unlikeIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, so bind is given the
    // RelativeLayout; the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipThumbBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break reports the view that failed. For example, if action,
    // cover and iv_theme_ad_tag are found but likeIV is not, the exception names likeIV, and
    // likeLayout, theme_container and unlikeIV are never searched.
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

      // likeIV and unlikeIV are looked up separately, and each is required.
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

      id = R.id.theme_container;
      RatioCardView themeContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeContainer == null) {
        break missingId;
      }

      id = R.id.unlikeIV;
      ImageView unlikeIV = ViewBindings.findChildViewById(rootView, id);
      if (unlikeIV == null) {
        break missingId;
      }

      // This line runs only after all seven lookups return views; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemVipThumbBinding((RelativeLayout) rootView, action, cover, ivThemeAdTag,
          likeIV, likeLayout, themeContainer, unlikeIV);
    }
    // getResourceName converts the failing id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
