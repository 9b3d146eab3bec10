/*
 * Wraps a tab bar layout: a RelativeLayout root, also exposed as layoutSticker2Bar, containing a
 * TabLayout, an add icon, an action frame and notification views such as an icon, a count frame
 * and two text views. Both inflate overloads end in bind. bind resolves eight children by ID in a
 * fixed order, takes the bar from the root by cast, and builds the immutable binding. The first ID
 * it cannot find aborts the block and is reported in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewSticker2TabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout action;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final RelativeLayout layoutSticker2Bar;

  @NonNull
  public final AppCompatTextView nine;

  @NonNull
  public final RelativeLayout ninePlus;

  @NonNull
  public final FrameLayout notifyCount;

  @NonNull
  public final AppCompatImageView notifyIcon;

  @NonNull
  public final AppCompatTextView num;

  @NonNull
  public final TabLayout tabLayout;

  private ViewSticker2TabBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout action,
      @NonNull AppCompatImageView ivAdd, @NonNull RelativeLayout layoutSticker2Bar,
      @NonNull AppCompatTextView nine, @NonNull RelativeLayout ninePlus,
      @NonNull FrameLayout notifyCount, @NonNull AppCompatImageView notifyIcon,
      @NonNull AppCompatTextView num, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.action = action;
    this.ivAdd = ivAdd;
    this.layoutSticker2Bar = layoutSticker2Bar;
    this.nine = nine;
    this.ninePlus = ninePlus;
    this.notifyCount = notifyCount;
    this.notifyIcon = notifyIcon;
    this.num = num;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker2TabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker2TabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params. The view is added manually below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sticker2_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker2TabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the reported ID is the first one missing in this order:
    // action, iv_add, nine, nine_plus, notify_count, notify_icon, num, tab_layout. For example, if
    // action and iv_add are found but nine is not, the message names nine even if later IDs are
    // also missing.
    missingId: {
      id = R.id.action;
      FrameLayout action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The bar is the root itself, cast here because findChildViewById never returns the root.
      // The cast runs only after action and iv_add are found. A non-RelativeLayout root with
      // action missing therefore reports the missing ID, not a ClassCastException.
      RelativeLayout layoutSticker2Bar = (RelativeLayout) rootView;

      id = R.id.nine;
      AppCompatTextView nine = ViewBindings.findChildViewById(rootView, id);
      if (nine == null) {
        break missingId;
      }

      id = R.id.nine_plus;
      RelativeLayout ninePlus = ViewBindings.findChildViewById(rootView, id);
      if (ninePlus == null) {
        break missingId;
      }

      id = R.id.notify_count;
      FrameLayout notifyCount = ViewBindings.findChildViewById(rootView, id);
      if (notifyCount == null) {
        break missingId;
      }

      id = R.id.notify_icon;
      AppCompatImageView notifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon == null) {
        break missingId;
      }

      id = R.id.num;
      AppCompatTextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // If a view with this ID is not a TabLayout, the assignment throws ClassCastException rather
      // than taking the missing-ID path.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast once more, so getRoot() and layoutSticker2Bar return the same
      // RelativeLayout object.
      return new ViewSticker2TabBinding((RelativeLayout) rootView, action, ivAdd,
          layoutSticker2Bar, nine, ninePlus, notifyCount, notifyIcon, num, tabLayout);
    }
    // getResourceName turns the stored numeric ID into its full resource name, so the exception
    // states which layout child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
