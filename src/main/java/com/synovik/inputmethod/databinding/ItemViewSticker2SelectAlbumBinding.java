/*
 * Binds the item_view_sticker2_select_album layout, a LinearLayout root holding a text view and a
 * RatioImageView. inflate builds the tree and passes its root to bind. bind checks the two
 * children in order and throws, naming the first one it cannot find. The root is exposed twice,
 * through getRoot and through rootLayout.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemViewSticker2SelectAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final RatioImageView image;

  /**
   * This is the same object as rootView, because bind fills both from the one cast root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private ItemViewSticker2SelectAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView description, @NonNull RatioImageView image,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSticker2SelectAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSticker2SelectAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root, not the parent, and the addView below does the
    // attaching; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_sticker2_select_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSticker2SelectAlbumBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // description is looked up before image, so if both are missing, the error names description.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.alex.max.R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This view comes from casting the root, not from a lookup, so it cannot be reported
      // missing; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ItemViewSticker2SelectAlbumBinding((LinearLayout) rootView, description, image,
          rootLayout);
    }
    // This line runs only after a break, and id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
