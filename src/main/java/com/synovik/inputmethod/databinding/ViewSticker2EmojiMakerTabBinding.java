/*
 * Wraps a FrameLayout tab item whose root doubles as the action view and holds a notification icon
 * child. Both inflate overloads end in bind. bind casts the root, looks up the icon by ID, and
 * either returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewSticker2EmojiMakerTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout action;

  @NonNull
  public final AppCompatImageView notifyIcon;

  private ViewSticker2EmojiMakerTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout action, @NonNull AppCompatImageView notifyIcon) {
    this.rootView = rootView;
    this.action = action;
    this.notifyIcon = notifyIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker2EmojiMakerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker2EmojiMakerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sticker2_emoji_maker_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker2EmojiMakerTabBinding bind(@NonNull View rootView) {
    // action is the root itself, taken by cast because findChildViewById searches only below the
    // root. getRoot() and action therefore return the same FrameLayout.
    FrameLayout action = (FrameLayout) rootView;
    int id;
    missingId: {
      // This is the only lookup, so any failure reports notify_icon's resource name.
      id = R.id.notify_icon;
      AppCompatImageView notifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in action.
      return new ViewSticker2EmojiMakerTabBinding((FrameLayout) rootView, action, notifyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
