/*
 * Binds the batch_unlock_progress_item layout, whose root is a single ImageView with no children.
 * inflate builds that view and bind wraps it. There is no ID lookup, so the only checks are a null
 * root and the ImageView cast.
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

public final class BatchUnlockProgressItemBinding implements ViewBinding {
  /**
   * The whole item is this ImageView, so getRoot is the only way to reach it.
   */
  @NonNull
  private final ImageView rootView;

  private BatchUnlockProgressItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static BatchUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatchUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach. The parent, when present, shapes layout
    // params, and attaching is done below. A null parent with attachToParent true throws in
    // addView.
    View root = inflater.inflate(R.layout.batch_unlock_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatchUnlockProgressItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with an explicit
    // NullPointerException instead of a silent null binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another view type throws a ClassCastException at this cast.
    return new BatchUnlockProgressItemBinding((ImageView) rootView);
  }
}
