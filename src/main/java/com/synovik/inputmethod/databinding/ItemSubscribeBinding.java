/*
 * Binds item_subscribe, a FrameLayout root wrapping a ConstraintLayout (itemRoot) that holds a
 * title, a choice image and a description. bind resolves the four children in field order and
 * builds the holder only when all are found. Both inflate overloads route through bind, and a
 * missing child surfaces as a NullPointerException naming its ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemSubscribeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child found by ID inside the outer FrameLayout; it is a different view from the one
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvDesc;

  private ItemSubscribeBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout itemRoot, @NonNull TextView tvTitle, @NonNull ImageView ivChoose, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.tvTitle = tvTitle;
    this.ivChoose = ivChoose;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and addView attaches only on request, which
    // fails if the parent is null.
    View root = inflater.inflate(R.layout.item_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // Checks run itemRoot, tvTitle, ivChoose, tvDesc; each ID is recorded before its search so the
    // block's exit path names whichever one was absent first.
    missingId: {
      id = R.id.itemRoot;
      ConstraintLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivChoose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // All four children exist here; the cast requires the outermost element to be a FrameLayout.
      return new ItemSubscribeBinding((FrameLayout) rootView, itemRoot, tvTitle, ivChoose, tvDesc);
    }
    // Only reachable via break, so id always names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
