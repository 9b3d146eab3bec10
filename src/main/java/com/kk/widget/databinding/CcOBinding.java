/*
 * Holds the FrameLayout root of the cc_o layout, with no child views looked up. Both inflate
 * overloads pass the new root to bind, which rejects null and casts it.
 */
package com.kk.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class CcOBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CcOBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcOBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcOBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only; attaching happens via addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cc_o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcOBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds; a null root would otherwise be wrapped silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CcOBinding((FrameLayout) rootView);
  }
}
