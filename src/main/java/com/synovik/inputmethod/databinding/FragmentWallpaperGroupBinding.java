/*
 * Binds the fragment_wallpaper_group layout: a FrameLayout root holding a TabLayout, a ViewPager2
 * and a StatusPageView. inflate creates the tree and passes it to bind, which requires all three
 * children and throws, naming the first absent ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentWallpaperGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The tabs shown above the pager; nothing in this class links them to pagerThemes, so any
   * pairing has to be set up by the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pagerThemes;

  @NonNull
  public final StatusPageView viewStatus;

  private FragmentWallpaperGroupBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pagerThemes, @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pagerThemes = pagerThemes;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the caller attaches the returned root.
   */
  @NonNull
  public static FragmentWallpaperGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_wallpaper_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperGroupBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked so the message after the block can name it.
    int id;
    // Each null result breaks out of this block to the throw; the checks go tabLayout, then
    // pagerThemes, then viewStatus.
    missingId: {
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

      // All three children were found; the cast requires the root to be a FrameLayout.
      return new FragmentWallpaperGroupBinding((FrameLayout) rootView, tabLayout, pagerThemes, viewStatus);
    }
    // Only reached after a break; id still names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
