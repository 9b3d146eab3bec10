/*
 * Binds the small status-page layout, a ConstraintLayout holding a Lottie loading animation and an
 * error group with a message text and a retry text. It has no empty-state image, which is the one
 * difference in its fields from the full status-page binding. inflate builds the view, attaches it
 * only on request and then calls bind. bind checks four ids in order and throws on the first
 * missing one, so a returned binding never holds a null child.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutStatusSmallPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so its visibility is applied to every view it references in the
   * layout.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatTextView errorTV;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final AppCompatTextView retryBtn;

  private LayoutStatusSmallPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group errorGroup, @NonNull AppCompatTextView errorTV,
      @NonNull LottieAnimationView loadingView, @NonNull AppCompatTextView retryBtn) {
    this.rootView = rootView;
    this.errorGroup = errorGroup;
    this.errorTV = errorTV;
    this.loadingView = loadingView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusSmallPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusSmallPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_status_small_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusSmallPageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the failure path can report which view was absent.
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

      // Lookup order decides the reported id: if both loadingView and retryBtn are absent, the
      // message names loadingView because it is checked first.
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

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new LayoutStatusSmallPageBinding((ConstraintLayout) rootView, errorGroup, errorTV,
          loadingView, retryBtn);
    }
    // Turns the numeric id into its "package:type/entry" name, for example "<package>:id/errorTV",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
