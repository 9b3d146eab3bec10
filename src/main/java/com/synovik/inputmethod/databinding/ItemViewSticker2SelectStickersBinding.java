/*
 * Binds the item_view_sticker2_select_stickers layout, a FrameLayout root holding a check image
 * and a RatioImageView. inflate builds the tree and hands it to bind, which finds the two children
 * in order and throws, naming the first one absent. The root is kept both as rootView and as
 * rootLayout.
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

import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemViewSticker2SelectStickersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView check;

  @NonNull
  public final RatioImageView image;

  /**
   * This is the same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final FrameLayout rootLayout;

  private ItemViewSticker2SelectStickersBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView check, @NonNull RatioImageView image,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.check = check;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2SelectStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2SelectStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root; it is attached by hand below only when asked,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_sticker2_select_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2SelectStickersBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // check is looked up before image, so if both are missing, only check is named in the
    // exception.
    missingId: {
      id = R.id.check;
      AppCompatImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = com.alex.max.R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This view is cast from the root instead of looked up, so it needs no null check; a root
      // that is not a FrameLayout throws ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new ItemViewSticker2SelectStickersBinding((FrameLayout) rootView, check, image,
          rootLayout);
    }
    // id still holds the id of the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
