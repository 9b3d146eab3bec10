/*
 * Inflates or wraps the item_diy_control_view layout, whose LinearLayout root holds an
 * AppCompatImageView and a SeekBar reached through the public fields. Both inflate overloads hand
 * the new root to bind, which requires both children and throws if either is absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final SeekBar seekBar;

  private ItemDiyControlViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAction, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the root is added by hand afterwards only when
    // attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyControlViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still set to the ID that failed, with
    // ivAction checked before seekBar, and getResourceName below turns it into a readable name for
    // the exception.
    missingId: {
      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new ItemDiyControlViewBinding((LinearLayout) rootView, ivAction, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
