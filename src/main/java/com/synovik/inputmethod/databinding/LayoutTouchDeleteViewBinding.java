/*
 * Binds a layout whose FrameLayout root holds one AppCompatImageView, the garbage button. inflate
 * creates the view, attaches it to a parent only on request and then calls bind. bind finds the
 * button by id beneath the root and throws if it is absent, so a returned binding always holds a
 * non-null button.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutTouchDeleteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnGarbage;

  private LayoutTouchDeleteViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnGarbage) {
    this.rootView = rootView;
    this.btnGarbage = btnGarbage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutTouchDeleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTouchDeleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params that suit parent without attaching it
    // yet.
    View root = inflater.inflate(R.layout.layout_touch_delete_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTouchDeleteViewBinding bind(@NonNull View rootView) {
    int id;
    // With one child, the block exits either at the return or by the break to the throw below.
    missingId: {
      id = R.id.btn_garbage;
      AppCompatImageView btnGarbage = ViewBindings.findChildViewById(rootView, id);
      if (btnGarbage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new LayoutTouchDeleteViewBinding((FrameLayout) rootView, btnGarbage);
    }
    // For the missing button the message reads "Missing required view with ID:
    // <package>:id/btn_garbage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
