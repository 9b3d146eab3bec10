/*
 * Inflates or wraps the preference_single_choice_item layout, whose root is a CheckedTextView, and
 * exposes that one view both as the root and as text1.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class PreferenceSingleChoiceItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final CheckedTextView text1;

  private PreferenceSingleChoiceItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters, and the view is added to parent by
    // hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_single_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSingleChoiceItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This line and the constructor call both cast the root, so a view of any other type fails
    // with ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new PreferenceSingleChoiceItemBinding((CheckedTextView) rootView, text1);
  }
}
