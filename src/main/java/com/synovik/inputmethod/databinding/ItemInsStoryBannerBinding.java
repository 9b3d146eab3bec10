/*
 * Gives typed access to the story banner item: a CardView root holding one RatioImageView. inflate
 * creates the views and passes the root to bind. bind finds ivBanner, raises an error naming the
 * id if it is absent, and otherwise keeps both views.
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

public final class ItemInsStoryBannerBinding implements ViewBinding {
  /**
   * The CardView root, exposed through getRoot so the whole banner can be added to a container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView ivBanner;

  private ItemInsStoryBannerBinding(@NonNull CardView rootView,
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
  public static ItemInsStoryBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params, and attaching happens afterwards by hand, only for a true
   * flag. That case needs a non-null parent.
   */
  @NonNull
  public static ItemInsStoryBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // With a single lookup, any failure leaves id at R.id.ivBanner, so the message always names
    // ivBanner.
    missingId: {
      id = R.id.ivBanner;
      RatioImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // If bind is given a root that is not a CardView, this cast throws ClassCastException.
      return new ItemInsStoryBannerBinding((CardView) rootView, ivBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
