/*
 * Gives typed access to the gallery pick item: a CardView root wrapping one RatioImageView.
 * inflate creates the tree and passes the root to bind. bind finds ivGalleryPick under the root
 * and reports its id if it is missing. Otherwise it stores both views in an instance whose fields
 * stay fixed.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsStoryGalleryPickBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Image view found under ivGalleryPick, typed as the custom RatioImageView.
   */
  @NonNull
  public final RatioImageView ivGalleryPick;

  private ItemInsStoryGalleryPickBinding(@NonNull CardView rootView,
      @NonNull RatioImageView ivGalleryPick) {
    this.rootView = rootView;
    this.ivGalleryPick = ivGalleryPick;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryGalleryPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater for layout params. The view is added to it separately,
   * only when attachToParent is true, which requires a parent.
   */
  @NonNull
  public static ItemInsStoryGalleryPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_gallery_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryGalleryPickBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // There is one lookup, so the failure path always reports ivGalleryPick.
    missingId: {
      id = R.id.ivGalleryPick;
      RatioImageView ivGalleryPick = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryPick == null) {
        break missingId;
      }

      // Requires the root to be a CardView, or a ClassCastException is thrown.
      return new ItemInsStoryGalleryPickBinding((CardView) rootView, ivGalleryPick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
