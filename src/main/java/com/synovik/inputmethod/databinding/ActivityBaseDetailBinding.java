package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;
import com.bralerix.widget.RatioImageView;
import com.bralerix.widget.SwipeBackLayout;

import im.amomo.loading.LoadingIndicatorView;

/**
 * Binds the detail-screen layout, whose root is a CoordinatorLayout, to sixteen public view
 * fields. Fifteen of them are found by id under the root, and rootLayout is the root itself. Both
 * inflate overloads inflate the layout from the app's R class and hand the result to bind. bind
 * resolves the ids in a fixed sequence and stops at the first one that is absent, throwing with
 * that id's resource name. A binding is therefore only built when every listed view was found.
 */
public final class ActivityBaseDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * btnBack is typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final FrameLayout buttonDownload;

  @NonNull
  public final TextView buttonDownloadTv;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar downloadProgressCircle;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final RatioImageView imagePreview;

  @NonNull
  public final AppCompatImageView imagePreviewAdTag;

  @NonNull
  public final RelativeLayout layoutDesigner;

  @NonNull
  public final SwipeBackLayout layoutMain;

  @NonNull
  public final LoadingIndicatorView loading;

  @NonNull
  public final AppCompatTextView placeHolder;

  /**
   * rootLayout holds the same object as rootView and getRoot(); it is not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final LinearLayout roundContainer;

  @NonNull
  public final AppCompatTextView textAuthor;

  private ActivityBaseDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View btnBack,
      @NonNull FrameLayout buttonDownload, @NonNull TextView buttonDownloadTv,
      @NonNull RelativeLayout container, @NonNull ProgressBar downloadProgressCircle,
      @NonNull AppCompatImageView imageAvatar, @NonNull RatioImageView imagePreview,
      @NonNull AppCompatImageView imagePreviewAdTag, @NonNull RelativeLayout layoutDesigner,
      @NonNull SwipeBackLayout layoutMain, @NonNull LoadingIndicatorView loading,
      @NonNull AppCompatTextView placeHolder, @NonNull CoordinatorLayout rootLayout,
      @NonNull LinearLayout roundContainer, @NonNull AppCompatTextView textAuthor) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnBack = btnBack;
    this.buttonDownload = buttonDownload;
    this.buttonDownloadTv = buttonDownloadTv;
    this.container = container;
    this.downloadProgressCircle = downloadProgressCircle;
    this.imageAvatar = imageAvatar;
    this.imagePreview = imagePreview;
    this.imagePreviewAdTag = imagePreviewAdTag;
    this.layoutDesigner = layoutDesigner;
    this.layoutMain = layoutMain;
    this.loading = loading;
    this.placeHolder = placeHolder;
    this.rootLayout = rootLayout;
    this.roundContainer = roundContainer;
    this.textAuthor = textAuthor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the exact view that was passed to bind, already narrowed to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource comes from the app's R class, which needs its full name because this
    // file imports com.alex.max.R. Passing false stops the inflater from attaching, so it returns
    // the inflated root rather than the parent. That root is what bind needs.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.activity_base_detail,
        parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseDetailBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    missingId: {
      // ad_container is the only id taken from the imported com.alex.max R class; the rest use the
      // fully qualified app R class. The checks run in this order, so with several views absent
      // the exception names the earliest in the sequence. For example, if both loading and
      // text_author are missing, the block breaks while id still holds the loading id.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.button_download;
      FrameLayout buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.button_download_tv;
      TextView buttonDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownloadTv == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.download_progress_circle;
      ProgressBar downloadProgressCircle = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressCircle == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.image_avatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.image_preview;
      // The generic lookup result is cast on assignment. A view under this id that is not a
      // RatioImageView throws ClassCastException rather than breaking out to the missing-view
      // message.
      RatioImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.image_preview_ad_tag;
      AppCompatImageView imagePreviewAdTag = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewAdTag == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.layout_designer;
      RelativeLayout layoutDesigner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesigner == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.layout_main;
      // layoutMain must be a SwipeBackLayout; like every lookup here, a wrong view type fails at
      // the assignment cast.
      SwipeBackLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.loading;
      LoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.place_holder;
      AppCompatTextView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // rootLayout is filled from the root itself rather than by a lookup, because
      // findChildViewById searches only the views below rootView. This cast also requires the root
      // to be a CoordinatorLayout.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.round_container;
      LinearLayout roundContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundContainer == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.text_author;
      AppCompatTextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      // The root is cast again for rootView. Both rootView and rootLayout end up pointing at the
      // same CoordinatorLayout.
      return new ActivityBaseDetailBinding((CoordinatorLayout) rootView, adContainer, btnBack,
          buttonDownload, buttonDownloadTv, container, downloadProgressCircle, imageAvatar,
          imagePreview, imagePreviewAdTag, layoutDesigner, layoutMain, loading, placeHolder,
          rootLayout, roundContainer, textAuthor);
    }
    // getResourceName turns the int id into its full package, type and entry name, so the message
    // identifies the view. It throws instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
