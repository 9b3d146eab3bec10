/*
 * Gives typed access to the eleven child views of the activity_ins_hashtag_edit layout under a
 * ConstraintLayout root, including a TabLayout, a ViewPager2, a StatusPageView, a RecyclerView, an
 * EditText with a count text and done image, and a FrameLayout. inflate builds the tree and passes
 * its root to bind; bind looks each ID up in a fixed order and constructs the binding only if
 * every one resolves. Once built, every field is final and non-null, so callers can use them
 * without null checks.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerix.app.view.StatusPageView;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityInsHashtagEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TabLayout tabHashTag;

  @NonNull
  public final ViewPager2 pagerHashTagList;

  @NonNull
  public final StatusPageView statusView;

  @NonNull
  public final RecyclerView rvEditList;

  @NonNull
  public final LinearLayout layoutCustomAdd;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvInputCount;

  @NonNull
  public final ImageView ivInputDone;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private so instances come only from bind, which has already checked that each argument was
   * found.
   */
  private ActivityInsHashtagEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvApply, @NonNull TabLayout tabHashTag, @NonNull ViewPager2 pagerHashTagList, @NonNull StatusPageView statusView, @NonNull RecyclerView rvEditList, @NonNull LinearLayout layoutCustomAdd, @NonNull EditText etInput, @NonNull TextView tvInputCount, @NonNull ImageView ivInputDone, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvApply = tvApply;
    this.tabHashTag = tabHashTag;
    this.pagerHashTagList = pagerHashTagList;
    this.statusView = statusView;
    this.rvEditList = rvEditList;
    this.layoutCustomAdd = layoutCustomAdd;
    this.etInput = etInput;
    this.tvInputCount = tvInputCount;
    this.ivInputDone = ivInputDone;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsHashtagEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not create layout params for the root, so its layout_
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsHashtagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ins_hashtag_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the view is added with whatever params the inflater generated
      // from that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsHashtagEditBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the last ID
    // tried.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tabHashTag;
      TabLayout tabHashTag = ViewBindings.findChildViewById(rootView, id);
      if (tabHashTag == null) {
        break missingId;
      }

      // The order of these lookups decides which ID is reported when several views are missing:
      // e.g. if both statusView and etInput are absent, the break after statusView leaves id at
      // R.id.statusView.
      id = R.id.pagerHashTagList;
      ViewPager2 pagerHashTagList = ViewBindings.findChildViewById(rootView, id);
      if (pagerHashTagList == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.rvEditList;
      RecyclerView rvEditList = ViewBindings.findChildViewById(rootView, id);
      if (rvEditList == null) {
        break missingId;
      }

      id = R.id.layoutCustomAdd;
      LinearLayout layoutCustomAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomAdd == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvInputCount;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.ivInputDone;
      ImageView ivInputDone = ViewBindings.findChildViewById(rootView, id);
      if (ivInputDone == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // All eleven child references are non-null here; the cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityInsHashtagEditBinding((ConstraintLayout) rootView, ivBack, tvApply, tabHashTag, pagerHashTagList, statusView, rvEditList, layoutCustomAdd, etInput, tvInputCount, ivInputDone, adContainer);
    }
    // An unchecked NullPointerException is thrown, so a layout lacking any of these IDs fails at
    // bind or inflate time rather than later when a field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
