/*
 * Wraps a RelativeLayout row whose single required child is an image view exposed as button. Both
 * inflate overloads end in bind. bind either returns a binding holding the root and that child or
 * throws a NullPointerException carrying the button's resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;

public final class ViewSticker2EmojiMakerAddActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView button;

  private ViewSticker2EmojiMakerAddActionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker2EmojiMakerAddActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker2EmojiMakerAddActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it happens below when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.view_sticker2_emoji_maker_add_action,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker2EmojiMakerAddActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns a generic type, so a view with this ID that is not an
      // AppCompatImageView throws ClassCastException here rather than reaching the missing-ID
      // message.
      id = R.id.button;
      AppCompatImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast even though the button was found.
      return new ViewSticker2EmojiMakerAddActionBinding((RelativeLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
