/*
 * Inflates the tab_ins_hashtag_edit layout and binds its FrameLayout root with the one required
 * text view whose id is android.R.id.text1; a missing text view makes bind throw.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class TabInsHashtagEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView text1;

  private TabInsHashtagEditBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabInsHashtagEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabInsHashtagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent contributes only layout params; the addView below, run
    // when attachToParent is true, needs parent to be non-null.
    View root = inflater.inflate(R.layout.tab_ins_hashtag_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabInsHashtagEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = android.R.id.text1;
      // Null unless a view beneath the root has this framework id.
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new TabInsHashtagEditBinding((FrameLayout) rootView, text1);
    }
    // Only one id is looked up, so the message always ends with android:id/text1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
