/*
 * Holds typed references to the CardView root and the RatioImageView banner of the
 * item_ins_pack_banner layout. The inflate overloads create the layout and hand its root to bind,
 * which needs only the ivBanner child and otherwise throws naming that ID.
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

public final class ItemInsPackBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView ivBanner;

  private ItemInsPackBannerBinding(@NonNull CardView rootView,
      @NonNull RatioImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsPackBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsPackBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root. The root is attached below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ins_pack_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsPackBannerBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.ivBanner;
      RatioImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // Reached only when ivBanner was found; the root itself must be a CardView for this cast to
      // succeed.
      return new ItemInsPackBannerBinding((CardView) rootView, ivBanner);
    }
    // getResourceName converts the numeric ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
