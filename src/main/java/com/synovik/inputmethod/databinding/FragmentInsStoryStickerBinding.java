/*
 * Binds the fragment_ins_story_sticker layout, a CoordinatorLayout root with a LinearLayout, a
 * TabLayout and a ViewPager2 beneath it, into one holder with final fields. inflate produces the
 * tree and passes it to bind; bind can also wrap an existing tree. bind resolves the three ids in
 * the order the fields are declared and throws at the first one that is absent, so a returned
 * holder always has every reference set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentInsStoryStickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  private FragmentInsStoryStickerBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout bottomSheet, @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  /**
   * Returns the root typed as CoordinatorLayout instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so the view handed to bind is the layout root; with attachToParent
   * true the root is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static FragmentInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ins_story_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsStoryStickerBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment casts the found view to the local's type, so a view with a matching id but
    // the wrong class throws ClassCastException rather than reaching the missing-view path.
    missingId: {
      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // bottomSheet, tabLayout and pager must be passed in this order to match the constructor's
      // parameters.
      return new FragmentInsStoryStickerBinding((CoordinatorLayout) rootView, bottomSheet, tabLayout, pager);
    }
    // Only a break reaches here, with id set to the missing view, e.g. a message ending in
    // id/tabLayout if the tab layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
