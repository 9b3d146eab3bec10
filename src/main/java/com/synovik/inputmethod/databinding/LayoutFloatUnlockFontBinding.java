/*
 * Inflates layout_float_unlock_font and binds its FrameLayout root to a plain View vBg and a
 * TextView btn. Both inflate overloads pass the root through bind. bind finds vBg first and then
 * btn, and throws on the first one missing, so both fields are set whenever a binding is returned.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutFloatUnlockFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final TextView btn;

  /**
   * The constructor is private, so instances only come out of bind with both views found.
   */
  private LayoutFloatUnlockFontBinding(@NonNull FrameLayout rootView, @NonNull View vBg, @NonNull TextView btn) {
    this.rootView = rootView;
    this.vBg = vBg;
    this.btn = btn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatUnlockFontBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached, with the root's layout_ attributes unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatUnlockFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_float_unlock_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatUnlockFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is v_bg while the field is vBg, so a missing background is reported under
      // the name v_bg.
      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new LayoutFloatUnlockFontBinding((FrameLayout) rootView, vBg, btn);
    }
    // id is either v_bg or btn, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
