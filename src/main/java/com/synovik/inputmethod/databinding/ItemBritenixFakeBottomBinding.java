/*
 * Binds item_britenix_fake_bottom, keeping only its root as a plain View. No child views are
 * looked up or exposed.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemBritenixFakeBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemBritenixFakeBottomBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixFakeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixFakeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_britenix_fake_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixFakeBottomBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is what stops a null rootView, throwing
    // NullPointerException with the message "rootView" before construction.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast to View changes nothing; any view type is accepted as the root.
    return new ItemBritenixFakeBottomBinding((View) rootView);
  }
}
