/*
 * Wraps the fragment_font layout in one object with a typed field per view. The root is a
 * CoordinatorLayout with thirteen required descendants, including an AppBarLayout, a TabLayout and
 * its FrameLayout container, a ViewPager2, a StatusPageView, a ZalleRioTimeLayout and several
 * image and text views. Inflating goes through the three-argument inflate, which then calls bind;
 * bind can also be used alone on an existing root. bind resolves the ids in field declaration
 * order and gives up at the first absent one, so a returned binding never holds a null view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.ui.coolfonts.ZalleRioTimeLayout;
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentFontBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout, so callers can use coordinator-specific API
   * without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final FrameLayout tabLayoutContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final StatusPageView pageStatus;

  @NonNull
  public final ZalleRioTimeLayout timeLayout;

  @NonNull
  public final ImageView fbRecommend;

  @NonNull
  public final ImageView fbDiyZalleRio;

  /**
   * Declared as a LinearLayout to match the type requested in bind. Changing this element's type
   * in the layout means changing the field, constructor parameter and lookup together.
   */
  @NonNull
  public final LinearLayout clSubscribeNew;

  private FragmentFontBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivMine, @NonNull ImageView ivVoucher, @NonNull TextView tvVoucher, @NonNull ImageView ivSubscribe, @NonNull FrameLayout tabLayoutContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull StatusPageView pageStatus, @NonNull ZalleRioTimeLayout timeLayout, @NonNull ImageView fbRecommend, @NonNull ImageView fbDiyZalleRio, @NonNull LinearLayout clSubscribeNew) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivMine = ivMine;
    this.ivVoucher = ivVoucher;
    this.tvVoucher = tvVoucher;
    this.ivSubscribe = ivSubscribe;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.pageStatus = pageStatus;
    this.timeLayout = timeLayout;
    this.fbRecommend = fbRecommend;
    this.fbDiyZalleRio = fbDiyZalleRio;
    this.clSubscribeNew = clSubscribeNew;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so inflation never attaches. The manual addView below does
    // that instead and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at that view's id. Say ivVoucher and fbRecommend are
    // both missing: ivVoucher is checked first, so the message names it and every lookup after it
    // is skipped.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivMine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivVoucher;
      ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      id = R.id.ivSubscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      // The view under this id must be a ZalleRioTimeLayout. The generic lookup casts on
      // assignment, so any other type throws ClassCastException on this line.
      ZalleRioTimeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.fbRecommend;
      ImageView fbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommend == null) {
        break missingId;
      }

      id = R.id.fbDiyZalleRio;
      ImageView fbDiyZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (fbDiyZalleRio == null) {
        break missingId;
      }

      id = R.id.clSubscribeNew;
      LinearLayout clSubscribeNew = ViewBindings.findChildViewById(rootView, id);
      if (clSubscribeNew == null) {
        break missingId;
      }

      // Reached once all thirteen views are found. The root itself is cast to CoordinatorLayout,
      // so only the root of this layout can be bound.
      return new FragmentFontBinding((CoordinatorLayout) rootView, appBarLayout, ivMine, ivVoucher, tvVoucher, ivSubscribe, tabLayoutContainer, tabLayout, viewPager, pageStatus, timeLayout, fbRecommend, fbDiyZalleRio, clSubscribeNew);
    }
    // Converts the leftover id into its resource name for the message instead of printing the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
