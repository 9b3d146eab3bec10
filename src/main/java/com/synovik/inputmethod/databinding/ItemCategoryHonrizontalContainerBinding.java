/*
 * Inflates item_category_honrizontal_container and holds its root FrameLayout with the
 * RecyclerView found under the id container. inflate ends in bind, so a holder exists only when
 * that RecyclerView was found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemCategoryHonrizontalContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView container;

  private ItemCategoryHonrizontalContainerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHonrizontalContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHonrizontalContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category_honrizontal_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHonrizontalContainerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.container;
    // R.id.container is also looked up in item_category_honrizontal as a RatioCardView; in this
    // layout it must be a RecyclerView, or assigning the result throws ClassCastException.
    RecyclerView container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new ItemCategoryHonrizontalContainerBinding((FrameLayout) rootView, container);
  }
}
