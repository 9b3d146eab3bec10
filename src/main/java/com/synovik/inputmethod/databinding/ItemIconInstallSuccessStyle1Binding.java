/*
 * Holds typed references to the ConstraintLayout root, card, image and title of the
 * item_icon_install_success_style1 layout. The inflate overloads create the layout and pass the
 * root to bind, which checks cardView, srcIV and tvTitle in that order. The first view not found
 * ends the search, and its ID is turned into a resource name for the thrown exception. Only one
 * missing view is therefore reported per call.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemIconInstallSuccessStyle1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Card found by the cardView ID; like the other public views it is set once in the constructor
   * and is non-null once bind returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView srcIV;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemIconInstallSuccessStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView srcIV,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.srcIV = srcIV;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconInstallSuccessStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconInstallSuccessStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the root is added with
    // parent.addView after inflation.
    View root = inflater.inflate(R.layout.item_icon_install_success_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconInstallSuccessStyle1Binding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches below the given root, so an ID placed on the root itself would
      // not be found here.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.srcIV;
      AppCompatImageView srcIV = ViewBindings.findChildViewById(rootView, id);
      if (srcIV == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemIconInstallSuccessStyle1Binding((ConstraintLayout) rootView, cardView, srcIV,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
