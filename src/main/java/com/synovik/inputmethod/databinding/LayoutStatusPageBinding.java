/*
 * Binds the status-page layout, a ConstraintLayout whose children are a Lottie loading animation,
 * an empty-state image, and an error group with a message text and a retry text. inflate builds
 * the view, adds it to a parent only if asked, and then calls bind. bind resolves five children by
 * id in a fixed order and throws on the first one missing, so each public field of a returned
 * binding is non-null. The class only holds these references, and callers switch between the
 * loading, empty and error views themselves.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutStatusPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * errorGroup is a ConstraintLayout Group, so setting its visibility affects every view it
   * references in the layout rather than acting as a container.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatTextView errorTV;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView retryBtn;

  private LayoutStatusPageBinding(@NonNull ConstraintLayout rootView, @NonNull Group errorGroup,
      @NonNull AppCompatTextView errorTV, @NonNull AppCompatImageView ivEmpty,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView retryBtn) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.errorTV = errorTV;
    this.ivEmpty = ivEmpty;
    this.loadingView = loadingView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutStatusPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the false flag keeps the inflater from
    // attaching the view, which is done below on request.
    View root = inflater.inflate(R.layout.layout_status_page, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusPageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the failed view, so reaching the return
    // means all five were found.
    missingId: {
      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.errorTV;
      AppCompatTextView errorTV = ViewBindings.findChildViewById(rootView, id);
      if (errorTV == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      AppCompatImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      AppCompatTextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
      // bind is given a child view instead of the layout root.
      return new LayoutStatusPageBinding((ConstraintLayout) rootView, errorGroup, errorTV, ivEmpty,
          loadingView, retryBtn);
    }
    // A missing retry text, for example, yields "Missing required view with ID:
    // <package>:id/retryBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
