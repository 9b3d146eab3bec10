/*
 * Binds the activity_subscribe layout to fourteen typed view fields under a ConstraintLayout root.
 * These include a BannerView, a close image, a continue frame, a constraint Group with an untyped
 * layout view and a Space, a FakeStatusBarView, a logo image, two linear layouts, a recycler view
 * and three text views. Both inflate methods hand the inflated root to bind. bind looks up each
 * child by id in declaration order and builds the binding only when every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find. Each call returns a new instance,
 * and no state is shared.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.banner.BannerView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

@SuppressWarnings("Nullable")
public final class ActivitySubscribeBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final AppCompatImageView closeIV;

  @NonNull
  public final FrameLayout continueLayout;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id like the other children and
   * held under its own type.
   */
  @NonNull
  public final Group ctaGroup;

  /**
   * Typed as plain View, so callers get no layout-specific methods here and must cast if they need
   * them.
   */
  @NonNull
  public final View ctaLayout;

  @NonNull
  public final Space ctaSpace;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final AppCompatImageView ivSubscribeLogo;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final RecyclerView recyclerItems;

  /**
   * Held as a LinearLayout, and bind expects the view with this id to be one.
   */
  @NonNull
  public final LinearLayout rlSubscribeTitle;

  @NonNull
  public final AppCompatTextView tvAnyTime;

  @NonNull
  public final AppCompatTextView tvPolicy;

  @NonNull
  public final AppCompatTextView tvTerms;

  /**
   * All fourteen children plus the root are required, and the constructor only runs after bind has
   * found each of them.
   */
  private ActivitySubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerView, @NonNull AppCompatImageView closeIV,
      @NonNull FrameLayout continueLayout, @NonNull Group ctaGroup, @NonNull View ctaLayout,
      @NonNull Space ctaSpace, @NonNull FakeStatusBarView fakeStatusBar,
      @NonNull AppCompatImageView ivSubscribeLogo, @NonNull LinearLayout llDescription,
      @NonNull RecyclerView recyclerItems, @NonNull LinearLayout rlSubscribeTitle,
      @NonNull AppCompatTextView tvAnyTime, @NonNull AppCompatTextView tvPolicy,
      @NonNull AppCompatTextView tvTerms) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.closeIV = closeIV;
    this.continueLayout = continueLayout;
    this.ctaGroup = ctaGroup;
    this.ctaLayout = ctaLayout;
    this.ctaSpace = ctaSpace;
    this.fakeStatusBar = fakeStatusBar;
    this.ivSubscribeLogo = ivSubscribeLogo;
    this.llDescription = llDescription;
    this.recyclerItems = recyclerItems;
    this.rlSubscribeTitle = rlSubscribeTitle;
    this.tvAnyTime = tvAnyTime;
    this.tvPolicy = tvPolicy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. A true flag makes addView run on parent
   * unconditionally.
   */
  @NonNull
  public static ActivitySubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, and parent still supplies layout
    // params. bind then receives and casts that root.
    View root = inflater.inflate(R.layout.activity_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Fourteen lookups run in a fixed order, starting with bannerView and ending with tvTerms. For
    // example, if both closeIV and tvTerms were missing, the block breaks at closeIV, and only
    // closeIV is reported.
    missingId: {
      id = R.id.bannerView;
      // The lookup is typed to BannerView, so the view with this id is expected to be that class.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.closeIV;
      AppCompatImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.continueLayout;
      FrameLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.ctaGroup;
      Group ctaGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctaGroup == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      View ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.ctaSpace;
      Space ctaSpace = ViewBindings.findChildViewById(rootView, id);
      if (ctaSpace == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      // Read into a FakeStatusBarView, like statusBarView in the sticker font color layout. The id
      // here is fakeStatusBar.
      FakeStatusBarView fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.ivSubscribeLogo;
      AppCompatImageView ivSubscribeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeLogo == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.rlSubscribeTitle;
      LinearLayout rlSubscribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscribeTitle == null) {
        break missingId;
      }

      id = R.id.tvAnyTime;
      AppCompatTextView tvAnyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAnyTime == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      AppCompatTextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found. A root of another
      // type throws ClassCastException here, not the missing-view exception.
      return new ActivitySubscribeBinding((ConstraintLayout) rootView, bannerView, closeIV,
          continueLayout, ctaGroup, ctaLayout, ctaSpace, fakeStatusBar, ivSubscribeLogo,
          llDescription, recyclerItems, rlSubscribeTitle, tvAnyTime, tvPolicy, tvTerms);
    }
    // id holds the last id tried, so the name resolved here is the first view not found.
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
