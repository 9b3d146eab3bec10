/*
 * Wraps the LinearLayout root, check box and tag text of the item_ins_hashtag_select layout in
 * typed fields. The inflate overloads create the layout and call bind, which resolves cbxSelect
 * before tvTag. The holder is built only when both are found; otherwise id names the first missing
 * child in the thrown exception's message.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsHashtagSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check box found by the cbxSelect ID; a child with that ID that is not an AppCompatCheckBox
   * fails with ClassCastException during bind.
   */
  @NonNull
  public final AppCompatCheckBox cbxSelect;

  @NonNull
  public final AppCompatTextView tvTag;

  private ItemInsHashtagSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbxSelect, @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.cbxSelect = cbxSelect;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: there is no parent for layout parameters and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_hashtag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsHashtagSelectBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.cbxSelect;
      AppCompatCheckBox cbxSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbxSelect == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemInsHashtagSelectBinding((LinearLayout) rootView, cbxSelect, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case is reported as a NullPointerException, so callers that catch only
    // other exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
