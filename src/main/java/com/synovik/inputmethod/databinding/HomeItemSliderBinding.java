/*
 * Inflates home_item_slider, whose root RatioFrameLayout is exposed both as the root and as
 * cardView, and finds the SliderLayout under slider_layout. inflate always routes through bind,
 * which either builds the holder or throws a NullPointerException naming the absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.slider.library.SliderLayout;
import com.bralerix.widget.RatioFrameLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class HomeItemSliderBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final RatioFrameLayout cardView;

  @NonNull
  public final SliderLayout sliderLayout;

  private HomeItemSliderBinding(@NonNull RatioFrameLayout rootView,
      @NonNull RatioFrameLayout cardView, @NonNull SliderLayout sliderLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.sliderLayout = sliderLayout;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater; attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.home_item_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemSliderBinding bind(@NonNull View rootView) {
    // No lookup is needed here: cardView and rootView are the same object, and the cast throws
    // ClassCastException if the root is another type.
    RatioFrameLayout cardView = (RatioFrameLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.slider_layout;
      SliderLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        // Jumps to the throw with id still set to slider_layout, so the message names that view.
        break missingId;
      }

      return new HomeItemSliderBinding((RatioFrameLayout) rootView, cardView, sliderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
