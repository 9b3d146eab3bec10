/*
 * Binds item_pager_gif_text, whose root view is itself the RecyclerView. inflate loads the layout
 * and passes it to bind. bind performs no id lookup: it checks the view is non-null and casts it,
 * so the holder's root and rvItemPagerGifText are the same object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemPagerGifTextBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvItemPagerGifText;

  private ItemPagerGifTextBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvItemPagerGifText) {
    this.rootView = rootView;
    this.rvItemPagerGifText = rvItemPagerGifText;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerGifTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerGifTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. attachToParent true requires a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.item_pager_gif_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerGifTextBinding bind(@NonNull View rootView) {
    // With no child to search for, this null check and the cast below are the only ways bind
    // fails. A null view gives a NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a RecyclerView, otherwise this cast throws ClassCastException.
    RecyclerView rvItemPagerGifText = (RecyclerView) rootView;

    return new ItemPagerGifTextBinding((RecyclerView) rootView, rvItemPagerGifText);
  }
}
