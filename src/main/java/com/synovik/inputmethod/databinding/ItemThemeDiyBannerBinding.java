/*
 * Binds the item_theme_diy_banner layout: it inflates the layout, looks up its one required child
 * text view and keeps typed references to the root and that child. Either inflate overload ends in
 * bind, which throws a NullPointerException naming the first required id it cannot find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemThemeDiyBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout themeDiy;

  @NonNull
  public final TextView tvCreateTheme;

  private ItemThemeDiyBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout themeDiy, @NonNull TextView tvCreateTheme) {
    this.rootView = rootView;
    this.themeDiy = themeDiy;
    this.tvCreateTheme = tvCreateTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeDiyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeDiyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the returned view is the layout's
    // own root with layout params from parent. Attaching is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_theme_diy_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeDiyBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // themeDiy is the root itself, cast rather than looked up, so themeDiy and getRoot() give
      // the same LinearLayout.
      LinearLayout themeDiy = (LinearLayout) rootView;

      id = R.id.tv_create_theme;
      TextView tvCreateTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTheme == null) {
        break missingId;
      }

      return new ItemThemeDiyBannerBinding((LinearLayout) rootView, themeDiy, tvCreateTheme);
    }
    // id still holds the lookup that failed, so a missing tv_create_theme gives a message ending
    // in its full package:id/tv_create_theme resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
