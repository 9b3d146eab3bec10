/*
 * Binds the splash-screen layout to four typed child views held in final fields, with a
 * ConstraintLayout root. Both inflate overloads create the layout and pass the result to bind, and
 * bind can also take a view inflated elsewhere. bind looks up each child by id in a fixed order.
 * It either builds the binding with every view present or throws, naming the first id it could not
 * find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityAppSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final LottieAnimationView lottieLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView tvAppName;

  private ActivityAppSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flProgress, @NonNull LottieAnimationView lottieLogo,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView tvAppName) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.lottieLogo = lottieLogo;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself. With true, the inflater
    // would return the parent instead of the inflated root, and bind would then search the wrong
    // view. The parent is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.activity_app_splash, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSplashBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.lottieLogo;
      LottieAnimationView lottieLogo = ViewBindings.findChildViewById(rootView, id);
      if (lottieLogo == null) {
        break missingId;
      }

      // This id is read from the com.alex.max R class, while every other id here comes from the
      // imported app R class.
      id = com.alex.max.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatImageView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of reaching the missing-view message.
      return new ActivityAppSplashBinding((ConstraintLayout) rootView, flProgress, lottieLogo,
          progressBar, tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
