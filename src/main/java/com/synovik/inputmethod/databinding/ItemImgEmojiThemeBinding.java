/*
 * Holds typed references to the RelativeLayout root and the three images of the
 * item_img_emoji_theme layout. The inflate overloads create the layout and pass its root to bind.
 * bind resolves the IDs iv_emoji, iv_hot and iv_tag in turn into the fields ivEmoji, ivHot and
 * ivTag. A lookup that returns null stops the search, and the exception reports that ID's resource
 * name: for example iv_hot, when the first image exists but the second does not.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemImgEmojiThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivTag;

  private ItemImgEmojiThemeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivHot, @NonNull ImageView ivTag) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.ivHot = ivHot;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgEmojiThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgEmojiThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_emoji_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgEmojiThemeBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      // findChildViewById returns the view typed to this variable, so a child with this ID that is
      // not an ImageView throws ClassCastException.
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // Each image is non-null here, matching the @NonNull fields.
      return new ItemImgEmojiThemeBinding((RelativeLayout) rootView, ivEmoji, ivHot, ivTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
