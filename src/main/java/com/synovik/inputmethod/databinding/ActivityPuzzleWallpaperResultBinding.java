/*
 * Inflates activity_puzzle_wallpaper_result and binds its root ConstraintLayout with a back image,
 * a result image and a set text view. Both inflate overloads end in bind, which either returns a
 * binding holding all three children or throws naming the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityPuzzleWallpaperResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvSet;

  private ActivityPuzzleWallpaperResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivResult, @NonNull TextView tvSet) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivResult = ivResult;
    this.tvSet = tvSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleWallpaperResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleWallpaperResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view joins parent in the next step, and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_puzzle_wallpaper_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleWallpaperResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivBack, ivResult, tvSet; if ivResult is missing, id stays at R.id.ivResult, the
    // break skips tvSet, and the exception names ivResult.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      // Every field is non-null from here on; getRoot returns the same ConstraintLayout that was
      // passed in.
      return new ActivityPuzzleWallpaperResultBinding((ConstraintLayout) rootView, ivBack, ivResult, tvSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
