/*
 * Binds the theme-guide layout, a RelativeLayout holding a close image, a hint text and a
 * RecyclerView of themes, and exposes them as final fields. inflate creates the view, optionally
 * attaches it and then calls bind. bind resolves the three children by id in order and throws on
 * the first missing one, so a returned binding never holds a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutThemeGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final TextView hintTV;

  /**
   * Only the view reference is held here; any adapter or layout manager for the list has to be set
   * by the caller.
   */
  @NonNull
  public final RecyclerView themeRV;

  private LayoutThemeGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIV,
      @NonNull TextView hintTV, @NonNull RecyclerView themeRV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.hintTV = hintTV;
    this.themeRV = themeRV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutThemeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater uses parent only for layout params, and the view is attached below
    // if requested.
    View root = inflater.inflate(R.layout.layout_theme_guide, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeGuideBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so breaking out leaves the id of the first view not found.
    missingId: {
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.hintTV;
      TextView hintTV = ViewBindings.findChildViewById(rootView, id);
      if (hintTV == null) {
        break missingId;
      }

      id = R.id.themeRV;
      RecyclerView themeRV = ViewBindings.findChildViewById(rootView, id);
      if (themeRV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutThemeGuideBinding((RelativeLayout) rootView, closeIV, hintTV, themeRV);
    }
    // For a missing list this gives "Missing required view with ID: <package>:id/themeRV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
