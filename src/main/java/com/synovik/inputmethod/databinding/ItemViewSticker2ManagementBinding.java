/*
 * Binds the item_view_sticker2_management layout: a RelativeLayout root with three image views and
 * a text view. inflate builds the view tree and hands its root to bind. bind looks up each child
 * by id in a fixed order and stops at the first one it cannot find. The binding then keeps final
 * references to all five views.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;

public final class ItemViewSticker2ManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after every child has been found, so no field is null.
   */
  private ItemViewSticker2ManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2ManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2ManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself and the optional addView
    // attaches it afterwards; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.item_view_sticker2_management,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2ManagementBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id is set before each lookup, so a break still names the view that failed. For example, if
    // icon and icon1 are found but icon2 is not, the message names icon2 and title is never looked
    // up.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.icon1;
      AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.icon2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line runs only when all four lookups succeed; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ItemViewSticker2ManagementBinding((RelativeLayout) rootView, icon, icon1, icon2,
          title);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
