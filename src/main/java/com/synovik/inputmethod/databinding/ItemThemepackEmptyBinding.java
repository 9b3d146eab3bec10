/*
 * Binds item_themepack_empty, a RelativeLayout root holding one RatioImageView with id previewIV.
 * inflate creates and optionally attaches the tree, and bind resolves the child or throws
 * NullPointerException with its resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemThemepackEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RatioImageView previewIV;

  private ItemThemepackEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RatioImageView previewIV) {
    this.rootView = rootView;
    this.previewIV = previewIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemepackEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemepackEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the RelativeLayout root that bind casts; parent, if
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.item_themepack_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemepackEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewIV;
      // This is the same R.id.previewIV used by the theme pack item, but here the root must be a
      // RelativeLayout instead of a CardView.
      RatioImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      return new ItemThemepackEmptyBinding((RelativeLayout) rootView, previewIV);
    }
    // getResourceName gets a valid id here, since id was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
