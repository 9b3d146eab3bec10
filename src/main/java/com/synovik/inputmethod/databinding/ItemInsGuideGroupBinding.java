/*
 * Gives typed access to the CardView root and the background image of the item_ins_guide_group
 * layout. Inflation passes the root to bind, which requires only the ivBg child and throws with
 * its resource name when it is absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsGuideGroupBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * Same object as the root: bind passes the cast root for both this field and rootView_, without
   * an ID lookup.
   */
  @NonNull
  public final CardView rootView;

  private ItemInsGuideGroupBinding(@NonNull CardView rootView_, @NonNull AppCompatImageView ivBg,
      @NonNull CardView rootView) {
    this.rootView_ = rootView_;
    this.ivBg = ivBg;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemInsGuideGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsGuideGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_guide_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsGuideGroupBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException.
      CardView cardRoot = (CardView) rootView;

      return new ItemInsGuideGroupBinding(cardRoot, ivBg, cardRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
