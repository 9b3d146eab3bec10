/*
 * Wraps the item_theme_guess_like layout, whose root is a LinearLayout and which exposes no child
 * views. inflate builds the view and hands it to bind, which only checks and casts the root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemThemeGuessLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemThemeGuessLikeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeGuessLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeGuessLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the root is returned rather than parent, and the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.item_theme_guess_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeGuessLikeBinding bind(@NonNull View rootView) {
    // The explicit check runs despite @NonNull: a null root fails here with the message rootView,
    // and a root that is not a LinearLayout fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemThemeGuessLikeBinding((LinearLayout) rootView);
  }
}
