/*
 * Wraps the item_diy_icon_detail_app_add layout, whose FrameLayout root has no child views with
 * IDs to hold, so the holder keeps just the root. Inflation still routes through bind.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyIconDetailAppAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDiyIconDetailAppAddBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyIconDetailAppAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyIconDetailAppAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diy_icon_detail_app_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyIconDetailAppAddBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a root was given; null throws
    // NullPointerException with the message rootView. Any root that is not a FrameLayout fails at
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDiyIconDetailAppAddBinding((FrameLayout) rootView);
  }
}
