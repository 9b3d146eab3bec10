/*
 * Gives typed access to a layout whose root is a RatioFrameLayout containing one
 * AppCompatTextView, tvAction; the class inflates item_mine_text_art_custom_entry. Both inflate
 * overloads end in bind. bind looks up tvAction by id, casts the root and builds the binding, or
 * throws with the id's resource name when the view is missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioFrameLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemMineTalleTorCustomEntryBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvAction;

  private ItemMineTalleTorCustomEntryBinding(@NonNull RatioFrameLayout rootView,
      @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTalleTorCustomEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root gets no layout params
    // from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTalleTorCustomEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_text_art_custom_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTalleTorCustomEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // A bound view whose root is not a RatioFrameLayout makes this cast throw
      // ClassCastException.
      return new ItemMineTalleTorCustomEntryBinding((RatioFrameLayout) rootView, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
