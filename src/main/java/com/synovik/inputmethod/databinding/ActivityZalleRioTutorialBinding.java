/*
 * Binds the views of the activity_zalle_rio_tutorial layout: a back image, a create-now text view,
 * a LottieAnimationView and a ProgressBar under a ConstraintLayout root. Both inflate methods end
 * in bind, which looks up the four children in a fixed order. bind stores them in a new binding
 * only when all four are found, and throws otherwise. The binding keeps these references for as
 * long as it lives.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityZalleRioTutorialBinding implements ViewBinding {
  /**
   * Root of the tutorial tree, returned by getRoot without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCreateNow;

  @NonNull
  public final LottieAnimationView tutorialLottie;

  @NonNull
  public final ProgressBar loadingBar;

  private ActivityZalleRioTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvCreateNow, @NonNull LottieAnimationView tutorialLottie, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCreateNow = tvCreateNow;
    this.tutorialLottie = tutorialLottie;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout params from XML are dropped until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A supplied parent affects only the generated layout
    // params, and the branch below attaches. A null parent combined with attachToParent true fails
    // in addView.
    View root = inflater.inflate(R.layout.activity_zalle_rio_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves id pointing at the view that could not be
    // found, and later IDs are never checked.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvCreateNow;
      TextView tvCreateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNow == null) {
        break missingId;
      }

      // The animation view is checked before the progress bar, so a layout missing both reports
      // tutorialLottie.
      id = R.id.tutorialLottie;
      LottieAnimationView tutorialLottie = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLottie == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // A root of a type other than ConstraintLayout throws a ClassCastException at this cast.
      return new ActivityZalleRioTutorialBinding((ConstraintLayout) rootView, ivBack, tvCreateNow, tutorialLottie, loadingBar);
    }
    // getResourceName expands the numeric ID into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
