/*
 * Binds the item_halloween_recommend_title layout: a LinearLayout with a list title TextView and a
 * see-more TextView. Inflation goes through bind, which resolves tvListTitle then tvSeeMore. It
 * stops at the first absent view and reports its resource name in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHalloweenRecommendTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvSeeMore;

  private ItemHalloweenRecommendTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvListTitle, @NonNull TextView tvSeeMore) {
    this.rootView = rootView;
    this.tvListTitle = tvListTitle;
    this.tvSeeMore = tvSeeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHalloweenRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHalloweenRecommendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the optional addView below is the only attach step; it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_halloween_recommend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHalloweenRecommendTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvListTitle;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      // The lookup checks only that a view with this ID exists under the root; it is reached only
      // after tvListTitle was found.
      id = R.id.tvSeeMore;
      TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException.
      return new ItemHalloweenRecommendTitleBinding((LinearLayout) rootView, tvListTitle, tvSeeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
