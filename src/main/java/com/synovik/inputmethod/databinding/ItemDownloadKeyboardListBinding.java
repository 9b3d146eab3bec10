/*
 * Turns the item_download_keyboard_list layout into an object with typed, final references to its
 * theme image, selection background, action text and delete icon. Both inflate overloads end in
 * bind. bind looks up each child by ID in a fixed order. It either returns a binding with every
 * field set or throws an exception naming the first ID it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDownloadKeyboardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgThemeItem;

  @NonNull
  public final View bgSelected;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final ImageView imgDelete;

  private ItemDownloadKeyboardListBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgThemeItem, @NonNull View bgSelected, @NonNull TextView tvAction, @NonNull ImageView imgDelete) {
    this.rootView = rootView;
    this.imgThemeItem = imgThemeItem;
    this.bgSelected = bgSelected;
    this.tvAction = tvAction;
    this.imgDelete = imgDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadKeyboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given, so the parent only shapes the root's layout
    // params and attaching happens below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_download_keyboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadKeyboardListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still names the missing view.
      // For example, a layout lacking bgSelected leaves id at R.id.bgSelected for the message
      // below.
      id = R.id.imgThemeItem;
      ImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }

      id = R.id.bgSelected;
      View bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemDownloadKeyboardListBinding((FrameLayout) rootView, imgThemeItem, bgSelected, tvAction, imgDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
