/*
 * Binds the fragment_theme_pack_group layout, rooted in a ConstraintLayout, to three required
 * children: a TabLayout, the ViewPager2 pagerThemes and the StatusPageView viewStatus. Both
 * inflate methods create the root and hand it to bind. bind resolves each child by ID and throws
 * as soon as one is absent, naming that ID.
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
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentThemePackGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pagerThemes;

  @NonNull
  public final StatusPageView viewStatus;

  private FragmentThemePackGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pagerThemes, @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pagerThemes = pagerThemes;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemePackGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemePackGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; passing false keeps the view returned here as
    // the ConstraintLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_theme_pack_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemePackGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A break from this block skips the constructor; id then holds whichever of the three IDs
      // was not found.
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

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new FragmentThemePackGroupBinding((ConstraintLayout) rootView, tabLayout, pagerThemes, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, which any catch around inflate or bind has
    // to cover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
