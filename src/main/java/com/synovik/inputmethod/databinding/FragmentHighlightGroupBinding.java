/*
 * Binds a ViewPager2, a material TabLayout and a StatusPageView from fragment_highlight_group
 * under a ConstraintLayout root. inflate creates the view tree and calls bind. bind resolves
 * pagerThemes, tabLayout and viewStatus in that order and returns a binding only if all three
 * resolve. The first missing id ends the search and is reported in a NullPointerException. No link
 * between the tab layout and the pager is made here; callers receive the separate views.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bralerix.app.view.StatusPageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentHighlightGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pagerThemes;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final StatusPageView viewStatus;

  private FragmentHighlightGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pagerThemes, @NonNull TabLayout tabLayout,
      @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.pagerThemes = pagerThemes;
    this.tabLayout = tabLayout;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighlightGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the returned root is not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighlightGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand below means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_highlight_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighlightGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pagerThemes;
      ViewPager2 pagerThemes = ViewBindings.findChildViewById(rootView, id);
      if (pagerThemes == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast of rootView fails if the layout's root is not a ConstraintLayout, even when all
      // children were found.
      return new FragmentHighlightGroupBinding((ConstraintLayout) rootView, pagerThemes, tabLayout,
          viewStatus);
    }
    // For example, a missing tabLayout leaves id at R.id.tabLayout, and viewStatus is not looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
