/*
 * Collects eleven views from the fragment_keyboard layout under a FrameLayout root: six
 * ImageViews, two TextViews, a TabLayout, a ViewPager2 and a StatusPageView. Either inflate
 * overload builds the tree and forwards its root to bind, which looks up every id in field order.
 * If any id is missing, bind throws NullPointerException naming it and never constructs the
 * holder. A returned instance therefore has every final field set for the life of that view tree.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Instances come only from bind, because the constructor is private, and bind has already checked
 * every reference.
 */
public final class FragmentKeyboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final TabLayout tabKeyboards;

  @NonNull
  public final ViewPager2 pagerKeyboards;

  @NonNull
  public final StatusPageView viewStatus;

  @NonNull
  public final ImageView fbKeyboardActivate;

  @NonNull
  public final TextView tvKeyboardActivate;

  @NonNull
  public final ImageView fbDiyTheme;

  @NonNull
  public final ImageView fbRecommend;

  /**
   * Six of the parameters are ImageView and two are TextView, so passing two of the same type in
   * swapped order would compile yet wire fields to the wrong views.
   */
  private FragmentKeyboardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMine, @NonNull ImageView ivVoucher, @NonNull TextView tvVoucher, @NonNull ImageView ivSubscribe, @NonNull TabLayout tabKeyboards, @NonNull ViewPager2 pagerKeyboards, @NonNull StatusPageView viewStatus, @NonNull ImageView fbKeyboardActivate, @NonNull TextView tvKeyboardActivate, @NonNull ImageView fbDiyTheme, @NonNull ImageView fbRecommend) {
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.ivVoucher = ivVoucher;
    this.tvVoucher = tvVoucher;
    this.ivSubscribe = ivSubscribe;
    this.tabKeyboards = tabKeyboards;
    this.pagerKeyboards = pagerKeyboards;
    this.viewStatus = viewStatus;
    this.fbKeyboardActivate = fbKeyboardActivate;
    this.tvKeyboardActivate = tvKeyboardActivate;
    this.fbDiyTheme = fbDiyTheme;
    this.fbRecommend = fbRecommend;
  }

  /**
   * Returns the FrameLayout root with its concrete type so no cast is needed.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is told never to attach, so bind gets the layout's own root; the parent, when present,
   * only supplies LayoutParams. A true attachToParent with a null parent throws
   * NullPointerException from addView.
   */
  @NonNull
  public static FragmentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves the failing id behind for the
    // error message.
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

      id = R.id.tabKeyboards;
      TabLayout tabKeyboards = ViewBindings.findChildViewById(rootView, id);
      if (tabKeyboards == null) {
        break missingId;
      }

      id = R.id.pagerKeyboards;
      ViewPager2 pagerKeyboards = ViewBindings.findChildViewById(rootView, id);
      if (pagerKeyboards == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Lookup order matters for diagnostics: if fbKeyboardActivate is absent, the seven views
      // before it are found and the message names fbKeyboardActivate. The three views after it are
      // never searched, so a second absent view is not reported in the same run.
      id = R.id.fbKeyboardActivate;
      ImageView fbKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
      if (fbKeyboardActivate == null) {
        break missingId;
      }

      id = R.id.tvKeyboardActivate;
      TextView tvKeyboardActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardActivate == null) {
        break missingId;
      }

      id = R.id.fbDiyTheme;
      ImageView fbDiyTheme = ViewBindings.findChildViewById(rootView, id);
      if (fbDiyTheme == null) {
        break missingId;
      }

      id = R.id.fbRecommend;
      ImageView fbRecommend = ViewBindings.findChildViewById(rootView, id);
      if (fbRecommend == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. Each argument lines up with the parameter of the
      // same name, and this matters most for the ImageView and TextView runs.
      return new FragmentKeyboardBinding((FrameLayout) rootView, ivMine, ivVoucher, tvVoucher, ivSubscribe, tabKeyboards, pagerKeyboards, viewStatus, fbKeyboardActivate, tvKeyboardActivate, fbDiyTheme, fbRecommend);
    }
    // getResourceName yields the package:id/name form of the missing id, which the exception
    // message appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
