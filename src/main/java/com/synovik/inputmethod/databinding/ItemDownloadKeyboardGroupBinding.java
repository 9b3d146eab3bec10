/*
 * Binds the item_download_keyboard_group layout to a holder with a LinearLayout root, a group-name
 * text view and two image views. inflate creates the layout and hands its root to bind. bind
 * checks the three ids in order and returns the holder only if all of them resolve.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDownloadKeyboardGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final ImageView imgExpandBar;

  @NonNull
  public final ImageView imgCollapseBar;

  /**
   * Private; bind creates instances only after all three lookups succeed.
   */
  private ItemDownloadKeyboardGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGroupName, @NonNull ImageView imgExpandBar, @NonNull ImageView imgCollapseBar) {
    this.rootView = rootView;
    this.tvGroupName = tvGroupName;
    this.imgExpandBar = imgExpandBar;
    this.imgCollapseBar = imgCollapseBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadKeyboardGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadKeyboardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching happens next when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_download_keyboard_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadKeyboardGroupBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so if tvGroupName and imgExpandBar resolve but
    // imgCollapseBar does not, the exception names imgCollapseBar.
    missingId: {
      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.imgExpandBar;
      ImageView imgExpandBar = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandBar == null) {
        break missingId;
      }

      id = R.id.imgCollapseBar;
      ImageView imgCollapseBar = ViewBindings.findChildViewById(rootView, id);
      if (imgCollapseBar == null) {
        break missingId;
      }

      return new ItemDownloadKeyboardGroupBinding((LinearLayout) rootView, tvGroupName, imgExpandBar, imgCollapseBar);
    }
    // Reached only through a break; it resolves the stored id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
