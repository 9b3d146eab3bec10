/*
 * Wraps the item_view_sticker2_sticker_maker layout, which exposes only its FrameLayout root.
 * inflate builds the view and passes it to bind, which checks it for null and casts it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemViewSticker2StickerMakerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemViewSticker2StickerMakerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2StickerMakerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ItemViewSticker2StickerMakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself, so bind always receives the FrameLayout.
    View root = inflater.inflate(R.layout.item_view_sticker2_sticker_maker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2StickerMakerBinding bind(@NonNull View rootView) {
    // The annotation is not enforced, so a null root fails here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ItemViewSticker2StickerMakerBinding((FrameLayout) rootView);
  }
}
