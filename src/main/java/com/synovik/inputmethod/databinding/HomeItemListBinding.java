/*
 * Inflates the home_item_list layout and holds its root LinearLayout together with the
 * RecyclerView found under the id recycler_view. Both inflate overloads end in bind, so every
 * instance has passed the same lookup and its fields are never null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class HomeItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private HomeItemListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back detached and the layout_ attributes
    // on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, with parent still supplying layout
    // params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.home_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemListBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new HomeItemListBinding((LinearLayout) rootView, recyclerView);
  }
}
