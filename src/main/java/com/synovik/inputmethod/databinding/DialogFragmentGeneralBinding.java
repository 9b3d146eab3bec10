/*
 * Binds the dialog_fragment_general layout: a FrameLayout root wrapping an inner LinearLayout,
 * bgRootView, that holds a title, body text and negative and positive text views. getRoot returns
 * the outer FrameLayout, while bgRootView is a separate child reached through its own field. bind
 * checks all five children before constructing and throws with the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogFragmentGeneralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the FrameLayout root, not the root itself, so changes made through this field do
   * not touch the view getRoot returns.
   */
  @NonNull
  public final LinearLayout bgRootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  private DialogFragmentGeneralBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bgRootView, @NonNull TextView tvTitle, @NonNull TextView tvText, @NonNull TextView tvNegative, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.bgRootView = bgRootView;
    this.tvTitle = tvTitle;
    this.tvText = tvText;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only for layout params; the root is added to parent by addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGeneralBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so when tvText is missing the block exits with id
    // equal to R.id.tvText and the message names tvText, not bgRootView or tvTitle, which were
    // found.
    missingId: {
      id = R.id.bgRootView;
      LinearLayout bgRootView = ViewBindings.findChildViewById(rootView, id);
      if (bgRootView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new DialogFragmentGeneralBinding((FrameLayout) rootView, bgRootView, tvTitle, tvText, tvNegative, tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
