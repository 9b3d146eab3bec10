/*
 * Gives typed access to the category item layout, so callers reach its text view through a field
 * instead of repeated id lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind finds tv_category, checks that it is present and pairs it with the root. Callers can
 * also call bind on a tree they inflated themselves, and each instance keeps the same two views
 * for its whole life.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binding for R.layout.item_britenix_category: a ConstraintLayout root with one tv_category
 * AppCompatTextView exposed as tvCategory.
 */
public final class ItemBritenixCategoryBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot so the caller can place the whole item in a parent or
   * a list cell.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCategory;

  private ItemBritenixCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCategory) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static ItemBritenixCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater so its layout params apply, but attaching is left to the
   * explicit addView. If attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ItemBritenixCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_britenix_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the id when tv_category is absent, and ClassCastException
   * if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ItemBritenixCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.tv_category;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      return new ItemBritenixCategoryBinding((ConstraintLayout) rootView, tvCategory);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
