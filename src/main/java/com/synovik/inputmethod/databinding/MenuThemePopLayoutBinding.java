/*
 * Binds the menu_theme_pop_layout layout: a ConstraintLayout root holding two RecyclerViews,
 * rvMyTheme and rvRecommend, each with a TextView heading. inflate creates the tree and passes it
 * to bind, which looks up the four children in a fixed order and stops at the first missing one.
 * The binding only hands out the views and sets nothing on them.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class MenuThemePopLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMyTheme;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvMyTheme;

  @NonNull
  public final TextView tvRecommend;

  private MenuThemePopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMyTheme, @NonNull RecyclerView rvRecommend,
      @NonNull TextView tvMyTheme, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.rvMyTheme = rvMyTheme;
    this.rvRecommend = rvRecommend;
    this.tvMyTheme = tvMyTheme;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root pick up the parent's layout params, while false keeps the
    // inflater from attaching it. Attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.menu_theme_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemePopLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order is rvMyTheme, rvRecommend, tvMyTheme, tvRecommend. For example, a layout
      // lacking both tvMyTheme and tvRecommend reports tvMyTheme, since the first failure ends the
      // search.
      id = R.id.rvMyTheme;
      RecyclerView rvMyTheme = ViewBindings.findChildViewById(rootView, id);
      if (rvMyTheme == null) {
        break missingId;
      }

      id = R.id.rvRecommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tvMyTheme;
      TextView tvMyTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTheme == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // Only the root cast is left unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException after all four children were found.
      return new MenuThemePopLayoutBinding((ConstraintLayout) rootView, rvMyTheme, rvRecommend,
          tvMyTheme, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
