/*
 * Wraps the item_diy_icon_detail_app layout as a FrameLayout root with one plain View and two
 * AppCompatImageViews, ivSelected and srcIV. Both inflate overloads hand their root to bind, which
 * finds all three children or throws, so every public field is non-null once a holder exists.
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

public final class ItemDiyIconDetailAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vSelectedBg;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView srcIV;

  private ItemDiyIconDetailAppBinding(@NonNull FrameLayout rootView, @NonNull View vSelectedBg, @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView srcIV) {
    this.rootView = rootView;
    this.vSelectedBg = vSelectedBg;
    this.ivSelected = ivSelected;
    this.srcIV = srcIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyIconDetailAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyIconDetailAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root of this layout; adding to parent
    // is done separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_diy_icon_detail_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyIconDetailAppBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks is vSelectedBg, ivSelected, srcIV; on the first null the break skips the
    // constructor and leaves id at the missing view's ID.
    missingId: {
      id = R.id.vSelectedBg;
      View vSelectedBg = ViewBindings.findChildViewById(rootView, id);
      if (vSelectedBg == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.srcIV;
      AppCompatImageView srcIV = ViewBindings.findChildViewById(rootView, id);
      if (srcIV == null) {
        break missingId;
      }

      // Casting to FrameLayout means bind only accepts a root of that class.
      return new ItemDiyIconDetailAppBinding((FrameLayout) rootView, vSelectedBg, ivSelected, srcIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
