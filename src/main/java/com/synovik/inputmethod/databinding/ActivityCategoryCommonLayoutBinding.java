/*
 * Binds the common category layout, rooted at a ConstraintLayout, to four required child views: a
 * container frame, a back image, a name text and a top background view. inflate creates the layout
 * and passes it to bind. bind looks up the four ids in order and throws on the first one missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityCategoryCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView name;

  /**
   * topBg is a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topBg;

  private ActivityCategoryCommonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivBack, @NonNull TextView name,
      @NonNull View topBg) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.name = name;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root for bind rather than the
    // parent. The parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_category_common_layout, parent, false);
    // attachToParent set to true needs a non-null parent; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryCommonLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // topBg is checked last, so it is named in the exception only when the three earlier views
      // were all found.
      id = R.id.topBg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityCategoryCommonLayoutBinding((ConstraintLayout) rootView, container, ivBack,
          name, topBg);
    }
    // The id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
