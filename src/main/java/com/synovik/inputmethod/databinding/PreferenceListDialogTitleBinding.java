/*
 * Inflates the preference_list_dialog_title layout, whose root is a single AppCompatTextView, and
 * wraps it so callers reach that view through getRoot.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class PreferenceListDialogTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private PreferenceListDialogTitleBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceListDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceListDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attaching means the inflater uses parent only for layout parameters, and
    // the view is attached by hand below. That step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.preference_list_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceListDialogTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not an AppCompatTextView.
    return new PreferenceListDialogTitleBinding((AppCompatTextView) rootView);
  }
}
