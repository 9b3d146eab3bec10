/*
 * Inflates or wraps the activity_widget_content layout and resolves twelve required children,
 * including two separate RecyclerViews and a nested ViewProgressLoadingBinding. The inflate
 * overloads only create the view hierarchy. bind performs every lookup in declaration order, wraps
 * the included layout as soon as it is found, and either builds the instance or throws naming the
 * first missing ID. The fields are final and set once, so one instance stays tied to one inflated
 * hierarchy.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import com.bralerix.widget.PageIndicatorView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * The private constructor is reached only from bind after all twelve lookups succeed, so every
 * public field is guaranteed non-null.
 */
public final class ActivityWidgetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Holds a ViewProgressLoadingBinding wrapped around the view with this ID, so children of that
   * included layout are reached through it.
   */
  @NonNull
  public final ViewProgressLoadingBinding loadingAd;

  /**
   * recyclerRecommend and recyclerView are distinct views with distinct IDs, each looked up on its
   * own.
   */
  @NonNull
  public final RecyclerView recyclerRecommend;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvClickInfo;

  @NonNull
  public final AppCompatTextView tvRecommend;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final StatusPageView viewStatus;

  private ActivityWidgetContentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnApply, @NonNull AppCompatTextView btnUnlock, @NonNull PageIndicatorView indicator, @NonNull AppCompatImageView ivClose, @NonNull ViewProgressLoadingBinding loadingAd, @NonNull RecyclerView recyclerRecommend, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView tvClickInfo, @NonNull AppCompatTextView tvRecommend, @NonNull AppCompatTextView tvTitle, @NonNull StatusPageView viewStatus) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnApply = btnApply;
    this.btnUnlock = btnUnlock;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.loadingAd = loadingAd;
    this.recyclerRecommend = recyclerRecommend;
    this.recyclerView = recyclerView;
    this.tvClickInfo = tvClickInfo;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container-derived layout params until it is attached
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view. Attaching happens
    // by hand, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_widget_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one error path. id records the ID under
    // test so the message can name it.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById searches below rootView's children only, and returns null if rootView is
      // not a ViewGroup.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingAd;
      // Found as a plain View and then wrapped right away. Because ViewProgressLoadingBinding.bind
      // runs before recyclerRecommend and later IDs are checked, a failure inside the included
      // layout propagates first.
      View loadingAdView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAdView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding loadingAd = ViewProgressLoadingBinding.bind(loadingAdView);

      id = R.id.recyclerRecommend;
      RecyclerView recyclerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommend == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClickInfo;
      AppCompatTextView tvClickInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClickInfo == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      AppCompatTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      StatusPageView viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ActivityWidgetContentBinding((ConstraintLayout) rootView, adContainer, btnApply, btnUnlock, indicator, ivClose, loadingAd, recyclerRecommend, recyclerView, tvClickInfo, tvRecommend, tvTitle, viewStatus);
    }
    // getResourceName gives the package:type/entry form. For example, if tvTitle is absent, the
    // first ten lookups from adContainer through tvRecommend pass, the eleventh fails, and
    // viewStatus is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
