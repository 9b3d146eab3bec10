/*
 * Binds fragment_category, whose root view is itself an UltimateRecyclerView, so no child lookup
 * is needed and bind never reports a missing id. getRoot and recyclerView return the same object.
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

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final UltimateRecyclerView rootView;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  private FragmentCategoryBinding(@NonNull UltimateRecyclerView rootView,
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
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // The explicit check yields a NullPointerException naming rootView; any non-null input is
    // accepted as long as it casts to UltimateRecyclerView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root reference is cast for both fields, so rootView and recyclerView refer to one
    // view.
    UltimateRecyclerView recyclerView = (UltimateRecyclerView) rootView;

    return new FragmentCategoryBinding((UltimateRecyclerView) rootView, recyclerView);
  }
}
