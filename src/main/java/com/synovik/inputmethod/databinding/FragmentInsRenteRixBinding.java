/*
 * Wraps the fragment_ins_rente_rix layout: a ConstraintLayout root holding a TabLayout, a
 * ViewPager2 and a ProgressBar, exposed as final public fields. The inflate overloads create the
 * tree and pass its root to bind, and bind alone serves a tree that is already inflated. bind
 * checks each required id in turn and throws before construction if one is absent, so a
 * constructed instance always has all three references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentInsRenteRixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 fontPager;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentInsRenteRixBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 fontPager, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.fontPager = fontPager;
    this.progressBar = progressBar;
  }

  /**
   * Exposes the private root with its ConstraintLayout type rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsRenteRixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call so the returned view is this layout's root
   * and not the parent. A true attachToParent then adds it by hand, which requires a non-null
   * parent.
   */
  @NonNull
  public static FragmentInsRenteRixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ins_rente_rix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsRenteRixBinding bind(@NonNull View rootView) {
    int id;
    // The findChildViewById result is cast to each local's declared type on assignment, so a view
    // found under the right id but of another class throws ClassCastException here rather than
    // breaking out.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.fontPager;
      ViewPager2 fontPager = ViewBindings.findChildViewById(rootView, id);
      if (fontPager == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameters; the three types differ, so a swap
      // would not compile.
      return new FragmentInsRenteRixBinding((ConstraintLayout) rootView, tabLayout, fontPager, progressBar);
    }
    // id still holds the id whose lookup failed; for example a missing fontPager produces a
    // message ending in id/fontPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
