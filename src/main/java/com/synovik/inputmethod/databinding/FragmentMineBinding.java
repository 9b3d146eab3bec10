/*
 * Binds the fragment_mine layout: a LinearLayout root holding an AppBarLayout, five ImageViews, a
 * TabLayout, a ViewPager2 and a FrameLayout, all exposed as final public fields. Both inflate
 * overloads build the hierarchy and pass its root to bind. bind resolves the nine ids in field
 * order and constructs the holder only when all are present. A missing id makes bind throw
 * NullPointerException with that id's resource name, so callers never hold a partly filled
 * instance.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field has been
 * found by then.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView vipCard;

  @NonNull
  public final ImageView settingsIV;

  @NonNull
  public final ImageView imgToolbarDelete;

  @NonNull
  public final ImageView imgToolbarConfirm;

  @NonNull
  public final TabLayout tabDownload;

  @NonNull
  public final ViewPager2 pagerDownload;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * ivBack, vipCard, settingsIV, imgToolbarDelete and imgToolbarConfirm are all ImageView, so
   * their argument order must match exactly; a swap compiles but mis-wires the fields.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivBack, @NonNull ImageView vipCard, @NonNull ImageView settingsIV, @NonNull ImageView imgToolbarDelete, @NonNull ImageView imgToolbarConfirm, @NonNull TabLayout tabDownload, @NonNull ViewPager2 pagerDownload, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivBack = ivBack;
    this.vipCard = vipCard;
    this.settingsIV = settingsIV;
    this.imgToolbarDelete = imgToolbarDelete;
    this.imgToolbarConfirm = imgToolbarConfirm;
    this.tabDownload = tabDownload;
    this.pagerDownload = pagerDownload;
    this.adContainer = adContainer;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachToRoot so that bind gets the layout root, not the
   * parent. Adding it afterwards through addView requires parent to be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that a break carries the failing id to the error path; once
    // one view is missing, the remaining views are not searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.vipCard;
      ImageView vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.settingsIV;
      ImageView settingsIV = ViewBindings.findChildViewById(rootView, id);
      if (settingsIV == null) {
        break missingId;
      }

      id = R.id.imgToolbarDelete;
      ImageView imgToolbarDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarDelete == null) {
        break missingId;
      }

      id = R.id.imgToolbarConfirm;
      ImageView imgToolbarConfirm = ViewBindings.findChildViewById(rootView, id);
      if (imgToolbarConfirm == null) {
        break missingId;
      }

      id = R.id.tabDownload;
      TabLayout tabDownload = ViewBindings.findChildViewById(rootView, id);
      if (tabDownload == null) {
        break missingId;
      }

      id = R.id.pagerDownload;
      ViewPager2 pagerDownload = ViewBindings.findChildViewById(rootView, id);
      if (pagerDownload == null) {
        break missingId;
      }

      // adContainer is the last lookup, so it is reached only after the eight views before it have
      // all been found.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of another class throws ClassCastException
      // instead of the missing-view error.
      return new FragmentMineBinding((LinearLayout) rootView, appBarLayout, ivBack, vipCard, settingsIV, imgToolbarDelete, imgToolbarConfirm, tabDownload, pagerDownload, adContainer);
    }
    // For example, a missing tabDownload leaves id at R.id.tabDownload and produces a message
    // ending in id/tabDownload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
