/*
 * Inflates layout_greetings_recommend_load_more and binds its FrameLayout root to a Lottie
 * LottieAnimationView, progressBarBottom. Both inflate overloads go through bind. bind throws a
 * NullPointerException naming the id when that view is missing, so the field is set on every
 * returned instance.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutGreetingsRecommendLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is typed as the Lottie animation view, so callers can use its animation methods
   * directly without a cast.
   */
  @NonNull
  public final LottieAnimationView progressBarBottom;

  /**
   * The constructor is private; bind is the only way to create an instance.
   */
  private LayoutGreetingsRecommendLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView progressBarBottom) {
    this.rootView = rootView;
    this.progressBarBottom = progressBarBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingsRecommendLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingsRecommendLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_greetings_recommend_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingsRecommendLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view with this id that is not a LottieAnimationView fails with ClassCastException at the
      // assignment rather than yielding null.
      id = R.id.progressBarBottom;
      LottieAnimationView progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a FrameLayout.
      return new LayoutGreetingsRecommendLoadMoreBinding((FrameLayout) rootView, progressBarBottom);
    }
    // With one lookup, the only name this message can give is progressBarBottom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
