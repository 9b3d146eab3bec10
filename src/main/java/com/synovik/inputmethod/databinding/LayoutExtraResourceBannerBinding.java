/*
 * Inflates layout_extra_resource_banner and binds its FrameLayout root to a plain View, bg, and an
 * ImageView, ivBannerClose. Both inflate overloads pass the root through bind. bind looks up bg
 * first and then the close icon, throwing on the first one missing, so a returned binding holds
 * both.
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

public final class LayoutExtraResourceBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ImageView ivBannerClose;

  /**
   * The constructor is private; bind is the only caller, and it passes only views it found.
   */
  private LayoutExtraResourceBannerBinding(@NonNull FrameLayout rootView, @NonNull View bg, @NonNull ImageView ivBannerClose) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivBannerClose = ivBannerClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtraResourceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, which leaves the root detached and its layout_ attributes
    // unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtraResourceBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_extra_resource_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtraResourceBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The resource id is iv_banner_close while the field is ivBannerClose. When this view is
      // missing, the exception shows the underscore resource name, not the field name.
      id = R.id.iv_banner_close;
      ImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutExtraResourceBannerBinding((FrameLayout) rootView, bg, ivBannerClose);
    }
    // id names whichever of bg or iv_banner_close was looked up last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
