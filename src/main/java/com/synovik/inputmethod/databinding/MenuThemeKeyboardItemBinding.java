/*
 * Binds the menu_theme_keyboard_item layout, a RatioCardView root with one previewIV image. The
 * inflate overloads create the tree and call bind, which fetches previewIV, casts the root and
 * returns a holder. Callers reach the card through getRoot and the image through the public field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class MenuThemeKeyboardItemBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatImageView previewIV;

  private MenuThemeKeyboardItemBinding(@NonNull RatioCardView rootView,
      @NonNull AppCompatImageView previewIV) {
    this.rootView = rootView;
    this.previewIV = previewIV;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemeKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the card is created without a parent and is
    // not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemeKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_theme_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemeKeyboardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.previewIV;
      AppCompatImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      return new MenuThemeKeyboardItemBinding((RatioCardView) rootView, previewIV);
    }
    // previewIV is the only child bind checks, so whenever this line is reached the message names
    // previewIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
