/*
 * Inflates or wraps the activity_zalle_rio_content_feed layout and resolves eight required
 * children into final fields. They include a BannerView, a StatusPageView, a plain View called
 * fakeStatusBar and three FrameLayouts. The inflate overloads delegate to bind. bind looks up each
 * ID in a fixed order and either constructs the instance or throws naming the first missing ID.
 * Each instance is tied to one inflated hierarchy and holds no other state.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import com.bralerix.app.view.banner.BannerView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * bind is the only route to the private constructor and runs all eight checks first, so every
 * public field is non-null.
 */
public final class ActivityZalleRioContentFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final StatusPageView statusPage;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Typed only as View, so any view class carrying this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final FrameLayout flAdParent;

  @NonNull
  public final FrameLayout flLoading;

  private ActivityZalleRioContentFeedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull BannerView bannerView, @NonNull StatusPageView statusPage, @NonNull FrameLayout adContainer, @NonNull View fakeStatusBar, @NonNull FrameLayout flAdParent, @NonNull FrameLayout flLoading) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.bannerView = bannerView;
    this.statusPage = statusPage;
    this.adContainer = adContainer;
    this.fakeStatusBar = fakeStatusBar;
    this.flAdParent = flAdParent;
    this.flLoading = flLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container-derived layout params until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's own top view. A true attachToParent
    // adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zalle_rio_content_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContentFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out to the shared error path, and id keeps the ID being checked.
    missingId: {
      id = R.id.ivClose;
      // ViewBindings.findChildViewById searches below rootView's children and returns null when
      // rootView is not a ViewGroup, so the root never matches.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.flAdParent;
      FrameLayout flAdParent = ViewBindings.findChildViewById(rootView, id);
      if (flAdParent == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      // The cast raises ClassCastException if the layout root is not a ConstraintLayout, after all
      // lookups have already passed.
      return new ActivityZalleRioContentFeedBinding((ConstraintLayout) rootView, ivClose, ivShare, bannerView, statusPage, adContainer, fakeStatusBar, flAdParent, flLoading);
    }
    // For example, if flAdParent is missing, the six earlier lookups succeed, flLoading is never
    // checked, and getResourceName supplies the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
