/*
 * Binds the diy_icon_unlock_progress_item layout, whose whole content is a single ImageView root.
 * With no children to look up, bind only checks the root for null and casts it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DiyIconUnlockProgressItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private DiyIconUnlockProgressItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyIconUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyIconUnlockProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent helps only with layout parameters; addView runs when attachToParent is true and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.diy_icon_unlock_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyIconUnlockProgressItemBinding bind(@NonNull View rootView) {
    // This null check replaces the id lookups of other bindings, because the layout has no child
    // views to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not an ImageView.
    return new DiyIconUnlockProgressItemBinding((ImageView) rootView);
  }
}
