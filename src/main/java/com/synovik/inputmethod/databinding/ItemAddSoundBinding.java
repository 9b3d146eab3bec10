/*
 * Inflates item_add_sound and wraps its root RatioCardView, exposing it both through getRoot and
 * as the public cardView field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioCardView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemAddSoundBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final RatioCardView cardView;

  private ItemAddSoundBinding(@NonNull RatioCardView rootView, @NonNull RatioCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_add_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddSoundBinding bind(@NonNull View rootView) {
    // bind searches for no child views, so this null check and the cast below are its only checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cardView is the root itself, so both fields always refer to the same object.
    RatioCardView cardView = (RatioCardView) rootView;

    return new ItemAddSoundBinding((RatioCardView) rootView, cardView);
  }
}
