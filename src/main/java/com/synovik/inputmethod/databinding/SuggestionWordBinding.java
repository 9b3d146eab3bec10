/*
 * Inflates the suggestion_word layout, whose root is a MeasureSensitiveTextView, and wraps that
 * root as the binding's only view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.MeasureSensitiveTextView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class SuggestionWordBinding implements ViewBinding {
  @NonNull
  private final MeasureSensitiveTextView rootView;

  private SuggestionWordBinding(@NonNull MeasureSensitiveTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MeasureSensitiveTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionWordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suggestion_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionWordBinding bind(@NonNull View rootView) {
    // Explicit null check, since the annotation alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind takes any view, so the cast fails with ClassCastException unless it is a
    // MeasureSensitiveTextView.
    return new SuggestionWordBinding((MeasureSensitiveTextView) rootView);
  }
}
