/*
 * Binds the views of the activity_zalle_rio_letter_new layout, which holds a TabLayout and a
 * BannerView in place of a single text view. inflate creates the tree without attaching it,
 * optionally adds it to the parent, then calls bind. bind resolves six child views in a fixed
 * order and builds the binding only when all are present; otherwise it throws, naming the first
 * absent ID. The returned instance holds its references for its lifetime, so it must be rebuilt if
 * the tree is inflated again.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.banner.BannerView;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityZalleRioLetterNewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned unchanged by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityZalleRioLetterNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull TabLayout tabLayout, @NonNull BannerView bannerView, @NonNull TextView tvAction, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tabLayout = tabLayout;
    this.bannerView = bannerView;
    this.tvAction = tvAction;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioLetterNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root gets no layout params from its XML until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioLetterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent, when given, still supplies
    // layout params, and the addView below does the attaching. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_zalle_rio_letter_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioLetterNewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so when a lookup returns null and the code breaks
    // here, id still holds the ID of the view that was not found.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The tab strip and the banner are looked up after the two images, so a layout missing both
      // ivShare and tabLayout reports ivShare.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here.
      return new ActivityZalleRioLetterNewBinding((ConstraintLayout) rootView, ivClose, ivShare, tabLayout, bannerView, tvAction, adContainer);
    }
    // Only reached through a break, so id always names a view whose lookup returned null, and
    // getResourceName yields its full package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
