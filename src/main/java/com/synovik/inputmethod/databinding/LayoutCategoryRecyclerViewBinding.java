/*
 * Binds a layout whose root is itself an UltimateRecyclerView, exposed both as the root and as
 * recyclerView. inflate delegates to bind, which null-checks and casts the root without looking up
 * any children.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.UltimateRecyclerView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutCategoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final UltimateRecyclerView rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final UltimateRecyclerView recyclerView;

  private LayoutCategoryRecyclerViewBinding(@NonNull UltimateRecyclerView rootView,
      @NonNull UltimateRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public UltimateRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and added only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_category_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryRecyclerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the recycler view is the root; a root of another type
    // throws ClassCastException.
    UltimateRecyclerView recyclerView = (UltimateRecyclerView) rootView;

    return new LayoutCategoryRecyclerViewBinding((UltimateRecyclerView) rootView, recyclerView);
  }
}
