/*
 * Inflates the sticker_store_emoticon layout and keeps typed references to its LinearLayout root
 * and four required children. Both inflate overloads end in bind, which looks each child up by id
 * and either builds the binding or throws naming the first id not found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;

public final class StickerStoreEmoticonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView add;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final AppCompatTextView title;

  private StickerStoreEmoticonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView add, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView ivDel, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.add = add;
    this.icon = icon;
    this.ivDel = ivDel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerStoreEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerStoreEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is passed only so the inflater can build layout params for
    // the root, and attaching is left to addView below, which throws if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.sticker_store_emoticon,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerStoreEmoticonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add;
      // findChildViewById returns null when no view under the root has this id.
      AppCompatTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.iv_del;
      AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException.
      return new StickerStoreEmoticonBinding((LinearLayout) rootView, add, icon, ivDel, title);
    }
    // id still holds the id that failed: if icon is absent, id is R.id.icon, title is never looked
    // up, and getResourceName gives its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
