/*
 * Gives typed access to the fragment_britenix_category layout: a FrameLayout root with two
 * RecyclerViews, rvCategory and rvList, and a StatusPageView. inflate inflates the resource and
 * hands the root to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first id missing from the hierarchy.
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
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentBritenixCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * One of two RecyclerViews in this layout; each has its own field and id, so code must not use
   * one in place of the other.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final StatusPageView statusView;

  private FragmentBritenixCategoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvList, @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.rvList = rvList;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBritenixCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent providing layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBritenixCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout parameters from parent, but attaching is left to addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_britenix_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBritenixCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a null result exits with id naming the missing view.
    // If rvList is absent, statusView is never searched.
    missingId: {
      id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // All three children were found; the root must be a FrameLayout for this cast.
      return new FragmentBritenixCategoryBinding((FrameLayout) rootView, rvCategory, rvList, statusView);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
