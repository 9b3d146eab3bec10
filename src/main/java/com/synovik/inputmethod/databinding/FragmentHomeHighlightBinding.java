/*
 * Exposes the fragment_home_highlight layout as typed fields: a LinearLayout root with three
 * ImageViews, a TextView, a TabLayout and a ViewPager2 named pagerThemes. inflate creates the tree
 * and passes it to bind. bind looks up the six ids in order and builds the binding only if every
 * one is found, so each field of a returned binding is non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentHomeHighlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pagerThemes;

  /**
   * Called only from bind, after all six lookups have succeeded.
   */
  private FragmentHomeHighlightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMine, @NonNull ImageView ivVoucher, @NonNull TextView tvVoucher, @NonNull ImageView ivSubscribe, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pagerThemes) {
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.ivVoucher = ivVoucher;
    this.tvVoucher = tvVoucher;
    this.ivSubscribe = ivSubscribe;
    this.tabLayout = tabLayout;
    this.pagerThemes = pagerThemes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching is a separate addView when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so after a break id names the view that failed. For
    // instance, a missing ivSubscribe stops the chain before tabLayout and pagerThemes are
    // searched.
    missingId: {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pagerThemes;
      ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
      if (pagerThemes == null) {
        break missingId;
      }

      return new FragmentHomeHighlightBinding((LinearLayout) rootView, ivMine, ivVoucher, tvVoucher, ivSubscribe, tabLayout, pagerThemes);
    }
    // Resolving the id to a resource name makes the message readable; only this first missing view
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
