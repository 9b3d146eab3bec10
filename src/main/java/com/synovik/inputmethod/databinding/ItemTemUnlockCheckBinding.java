/*
 * Wraps item_tem_unlock_check, whose root element is itself an ImageView, so there are no children
 * to look up. getRoot returns that ImageView directly.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemTemUnlockCheckBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemTemUnlockCheckBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemUnlockCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller must place the image view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemUnlockCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_tem_unlock_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemUnlockCheckBinding bind(@NonNull View rootView) {
    // Prevents a null view from passing the cast and producing a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Succeeds only when the inflated root is an ImageView.
    return new ItemTemUnlockCheckBinding((ImageView) rootView);
  }
}
