/*
 * Binds the clipboard switch tip layout, a FrameLayout root holding a single AppCompatImageView.
 * inflate delegates to bind, which finds that child by id and throws, naming the id, if it is
 * missing.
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

public final class LayoutClipboardSwitchTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite the tv prefix this is an image view, as the lookup in bind confirms.
   */
  @NonNull
  public final AppCompatImageView tvTipClose;

  private LayoutClipboardSwitchTipBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView tvTipClose) {
    this.rootView = rootView;
    this.tvTipClose = tvTipClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClipboardSwitchTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClipboardSwitchTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation against parent gives the root its layout params; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_clipboard_switch_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClipboardSwitchTipBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below instead of reaching the constructor.
    missingId: {
      id = R.id.tv_tip_close;
      AppCompatImageView tvTipClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTipClose == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new LayoutClipboardSwitchTipBinding((FrameLayout) rootView, tvTipClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
