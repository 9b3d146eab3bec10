/*
 * Inflates the item_tryout_icon_title layout and wraps its root, which is the only view this
 * binding exposes, as an AppCompatTextView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemTryoutIconTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private ItemTryoutIconTitleBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryoutIconTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryoutIconTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the inflated root rather than the parent,
    // while the parent can still shape the root's layout params.
    View root = inflater.inflate(R.layout.item_tryout_icon_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryoutIconTitleBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored and getRoot
    // could later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTryoutIconTitleBinding((AppCompatTextView) rootView);
  }
}
