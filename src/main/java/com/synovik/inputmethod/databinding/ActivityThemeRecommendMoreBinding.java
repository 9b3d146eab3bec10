/*
 * Binds the activity_theme_recommend_more layout, whose LinearLayout root holds an ImageView and a
 * FrameLayout, to two typed fields. Both inflate methods end in bind, which resolves the two
 * children by id and builds the binding only if both exist, otherwise throwing with the missing
 * id's name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityThemeRecommendMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecommendClose;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityThemeRecommendMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRecommendClose, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.ivRecommendClose = ivRecommendClose;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs;
    // attaching, if requested, is done with addView below.
    View root = inflater.inflate(R.layout.activity_theme_recommend_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeRecommendMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found. For
    // example, if fragment_container is missing, the message names that id, not
    // iv_recommend_close.
    missingId: {
      id = R.id.iv_recommend_close;
      ImageView ivRecommendClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendClose == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityThemeRecommendMoreBinding((LinearLayout) rootView, ivRecommendClose, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
