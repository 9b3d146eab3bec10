/*
 * Binds the fifteen views of activity_diy_icon_detail, under a ConstraintLayout root, to typed
 * final fields. Among them are a banner pager with its indicator, two RecyclerViews with their
 * group labels, and a nested binding for an included loading layout. The inflate overloads inflate
 * the layout and pass the tree to bind, which can also be called on an existing tree. bind
 * resolves each id in a fixed order and wraps the included layout in ViewProgressLoadingBinding.
 * It builds the instance only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Every field is final and set once by the private constructor, so the references stay fixed for
 * the binding's lifetime while the views themselves remain mutable.
 */
public final class ActivityDiyIconDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the AppCompat Toolbar, so a layout declaring the platform Toolbar under this id fails
   * the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final TextView tvUnlockTitle;

  @NonNull
  public final LinearLayout llUnlockContent;

  /**
   * Declared as a LinearLayout, so click handling attaches to the container as a whole rather than
   * to a button widget.
   */
  @NonNull
  public final LinearLayout btnUnlockAd;

  @NonNull
  public final LinearLayout llUnlockVip;

  /**
   * A nested binding over the included loading layout; its inner views are reached through that
   * binding's fields.
   */
  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView tvGroupApp;

  @NonNull
  public final RecyclerView rvApp;

  @NonNull
  public final TextView tvGroupFont;

  @NonNull
  public final RecyclerView rvZalleRio;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private, so bind is the only caller, and it reaches this call only after all fifteen lookups
   * have returned non-null.
   */
  private ActivityDiyIconDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvInstall, @NonNull BannerViewPager bannerView, @NonNull IndicatorView indicatorView, @NonNull TextView tvUnlockTitle, @NonNull LinearLayout llUnlockContent, @NonNull LinearLayout btnUnlockAd, @NonNull LinearLayout llUnlockVip, @NonNull ViewProgressLoadingBinding progressLoading, @NonNull TextView btnApply, @NonNull TextView tvGroupApp, @NonNull RecyclerView rvApp, @NonNull TextView tvGroupFont, @NonNull RecyclerView rvZalleRio, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvInstall = tvInstall;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
    this.tvUnlockTitle = tvUnlockTitle;
    this.llUnlockContent = llUnlockContent;
    this.btnUnlockAd = btnUnlockAd;
    this.llUnlockVip = llUnlockVip;
    this.progressLoading = progressLoading;
    this.btnApply = btnApply;
    this.tvGroupApp = tvGroupApp;
    this.rvApp = rvApp;
    this.tvGroupFont = tvGroupFont;
    this.rvZalleRio = rvZalleRio;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyIconDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyIconDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, letting a non-null parent supply layout params, then adds the
    // view only when asked; attachToParent as true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_diy_icon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyIconDetailBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the error path reports exactly the view that was not found.
    int id;
    // A break from this labeled block skips the return and falls through to the throw; completing
    // all checks returns from inside it.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // The implicit cast here requires the view under this id to be a BannerViewPager; any other
      // class throws ClassCastException.
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      TextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.llUnlockContent;
      LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockContent == null) {
        break missingId;
      }

      id = R.id.btnUnlockAd;
      LinearLayout btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      LinearLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      // Fetched as a plain View because it is the root of an included layout; the nested bind then
      // resolves its children and can throw its own exception.
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.tvGroupApp;
      TextView tvGroupApp = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupApp == null) {
        break missingId;
      }

      id = R.id.rvApp;
      RecyclerView rvApp = ViewBindings.findChildViewById(rootView, id);
      if (rvApp == null) {
        break missingId;
      }

      id = R.id.tvGroupFont;
      TextView tvGroupFont = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupFont == null) {
        break missingId;
      }

      id = R.id.rvZalleRio;
      RecyclerView rvZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (rvZalleRio == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ActivityDiyIconDetailBinding((ConstraintLayout) rootView, toolbar, tvInstall, bannerView, indicatorView, tvUnlockTitle, llUnlockContent, btnUnlockAd, llUnlockVip, progressLoading, btnApply, tvGroupApp, rvApp, tvGroupFont, rvZalleRio, adContainer);
    }
    // Example: if every view up to llUnlockVip is found but the included progressLoading root is
    // missing, id holds R.id.progressLoading, the message names it, and the six later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
