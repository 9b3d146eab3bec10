/*
 * Binds the item_keyboards_active layout, a FrameLayout root that holds a single
 * AppCompatImageView exposed as imgKeyboardActivate. The inflate overloads build the tree and pass
 * it to bind, which confirms the image is present before constructing the holder.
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

public final class ItemKeyboardsActiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imgKeyboardActivate;

  private ItemKeyboardsActiveBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imgKeyboardActivate) {
    this.rootView = rootView;
    this.imgKeyboardActivate = imgKeyboardActivate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardsActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardsActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent keeps its layout params, while addView below attaches only on
    // request; the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyboards_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardsActiveBinding bind(@NonNull View rootView) {
    int id;
    // Even with one required view, the labeled block gives a single failure exit: a failed lookup
    // breaks out, and the ID set just before it names the missing view in the exception.
    missingId: {
      id = R.id.imgKeyboardActivate;
      AppCompatImageView imgKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyboardActivate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemKeyboardsActiveBinding((FrameLayout) rootView, imgKeyboardActivate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
