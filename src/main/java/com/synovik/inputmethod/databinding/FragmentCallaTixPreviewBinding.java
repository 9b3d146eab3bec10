/*
 * Binds the fragment_diy_ins_preview layout, whose root is a NonTouchableLayout, to thirteen typed
 * child views: two FrameLayouts, a constraint Group, three images, a horizontal list, a Space, a
 * status bar view, two texts and two plain Views. Callers get a binding from either inflate
 * overload or from bind on an already inflated tree; every path ends in bind, which resolves each
 * child id in the order the fields are declared. A binding is returned only once all thirteen are
 * found, so callers can use every field without null checks.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaberia.diy.ins.ui.NonTouchableLayout;
import com.bralerix.app.view.FakeStatusBarView;
import com.bralerix.app.view.HorizontalRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentCallaTixPreviewBinding implements ViewBinding {
  @NonNull
  private final NonTouchableLayout rootView;

  @NonNull
  public final FrameLayout flHighlight;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Group groupDiyWall;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDiyWall;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final Space spaceTab;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vRight;

  /**
   * Private so instances come only from bind, which supplies a found view for every parameter.
   */
  private FragmentCallaTixPreviewBinding(@NonNull NonTouchableLayout rootView,
      @NonNull FrameLayout flHighlight, @NonNull FrameLayout fragmentContainer,
      @NonNull Group groupDiyWall, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivDiyWall, @NonNull CircleImageView ivFakeLogo,
      @NonNull HorizontalRecyclerView rvHighLight, @NonNull Space spaceTab,
      @NonNull FakeStatusBarView statusBarView, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull View vLeft, @NonNull View vRight) {
    this.rootView = rootView;
    this.flHighlight = flHighlight;
    this.fragmentContainer = fragmentContainer;
    this.groupDiyWall = groupDiyWall;
    this.ivBack = ivBack;
    this.ivDiyWall = ivDiyWall;
    this.ivFakeLogo = ivFakeLogo;
    this.rvHighLight = rvHighLight;
    this.spaceTab = spaceTab;
    this.statusBarView = statusBarView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vLeft = vLeft;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public NonTouchableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallaTixPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not turned into layout params, so a
    // container that adds this root later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallaTixPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps one path for both cases;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_diy_ins_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallaTixPreviewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error message.
    int id;
    // Each lookup first stores its id in id, so when a break leaves the block, id names exactly
    // the view that was not found.
    missingId: {
      id = R.id.flHighlight;
      FrameLayout flHighlight = ViewBindings.findChildViewById(rootView, id);
      if (flHighlight == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.groupDiyWall;
      // The lookup's result is cast to the declared type, so a view with this id of another class
      // fails with ClassCastException, not the missing-view message.
      Group groupDiyWall = ViewBindings.findChildViewById(rootView, id);
      if (groupDiyWall == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDiyWall;
      AppCompatImageView ivDiyWall = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyWall == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.rvHighLight;
      HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.spaceTab;
      Space spaceTab = ViewBindings.findChildViewById(rootView, id);
      if (spaceTab == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLeft;
      // vLeft and vRight are bound as plain View, so any view class carrying these ids satisfies
      // the lookup.
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      // All thirteen lookups succeeded here; the root cast still requires the layout's root to be
      // a NonTouchableLayout.
      return new FragmentCallaTixPreviewBinding((NonTouchableLayout) rootView, flHighlight,
          fragmentContainer, groupDiyWall, ivBack, ivDiyWall, ivFakeLogo, rvHighLight, spaceTab,
          statusBarView, tvDesc, tvTitle, vLeft, vRight);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so a missing ivBack
    // yields a message ending in ":id/ivBack".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
