/*
 * Binds the item_theme_guide layout, a RelativeLayout root holding a status image and a rounded
 * ratio preview image. inflate creates the view tree and passes it to bind, which looks up each
 * required child in turn and stops at the first one absent. The root is exposed twice, through
 * getRoot and themePreviewLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RoundedRatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemThemeGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView statusView;

  @NonNull
  public final RoundedRatioImageView themePreviewIV;

  @NonNull
  public final RelativeLayout themePreviewLayout;

  private ItemThemeGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView statusView,
      @NonNull RoundedRatioImageView themePreviewIV,
      @NonNull RelativeLayout themePreviewLayout) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.themePreviewIV = themePreviewIV;
    this.themePreviewLayout = themePreviewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while false keeps the returned view the
    // root itself.
    View root = inflater.inflate(R.layout.item_theme_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeGuideBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id set to that view's id, which skips the
    // constructor. Lookups run statusView, then themePreviewIV, so if both are absent the error
    // names statusView.
    missingId: {
      id = R.id.statusView;
      ImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.themePreviewIV;
      RoundedRatioImageView themePreviewIV = ViewBindings.findChildViewById(rootView, id);
      if (themePreviewIV == null) {
        break missingId;
      }

      // There is no lookup here because the root is this view, so the cast can only fail with
      // ClassCastException and never reaches the missing-id error.
      RelativeLayout themePreviewLayout = (RelativeLayout) rootView;

      return new ItemThemeGuideBinding((RelativeLayout) rootView, statusView, themePreviewIV,
          themePreviewLayout);
    }
    // getResourceName turns the int id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
