/*
 * Wraps the item_keyboards_theme_list layout so callers reach its root RatioCardView and its
 * single image view through typed fields instead of repeated id lookups. Either inflate overload
 * creates the view tree and hands it to bind, which checks that the child exists and builds the
 * instance; bind can also be called directly on an already inflated view.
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

public final class ItemKeyboardsThemeListBinding implements ViewBinding {
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatImageView imgThemeItem;

  private ItemKeyboardsThemeListBinding(@NonNull RatioCardView rootView,
      @NonNull AppCompatImageView imgThemeItem) {
    this.rootView = rootView;
    this.imgThemeItem = imgThemeItem;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardsThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardsThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params, while the actual attach is left to the next step. attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_keyboards_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardsThemeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgThemeItem;
      AppCompatImageView imgThemeItem = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeItem == null) {
        break missingId;
      }

      // The root passed to bind must be a RatioCardView, or this cast throws ClassCastException.
      return new ItemKeyboardsThemeListBinding((RatioCardView) rootView, imgThemeItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
