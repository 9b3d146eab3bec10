/*
 * Binds the activity_theme_pack_preview layout to typed fields under a ConstraintLayout root:
 * image views, frame containers, text views, two LinearLayout groups and a ProgressBar, seventeen
 * children in all. The inflate overloads create the view tree and hand its root to bind, which
 * resolves each child by id in declaration order. The binding is built only after every lookup
 * succeeds, so no field is ever null. The first lookup that fails stops the chain, and the
 * exception names that id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityThemePackPreviewBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, which callers pass to setContentView or
   * a parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewIV;

  @NonNull
  public final FrameLayout flPreviewSuperTheme;

  @NonNull
  public final ImageView ivPreviewHome;

  @NonNull
  public final FrameLayout flPreviewLock;

  @NonNull
  public final ImageView ivPreviewLock;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final ImageView infoIV;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView designerTV;

  @NonNull
  public final TextView reportLayout;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final LinearLayout downloadingGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private, so that the only way to get an instance is through bind after all null checks have
   * passed.
   */
  private ActivityThemePackPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewIV, @NonNull FrameLayout flPreviewSuperTheme, @NonNull ImageView ivPreviewHome, @NonNull FrameLayout flPreviewLock, @NonNull ImageView ivPreviewLock, @NonNull ImageView closeIV, @NonNull ImageView infoIV, @NonNull LinearLayout infoLayout, @NonNull TextView titleTV, @NonNull TextView designerTV, @NonNull TextView reportLayout, @NonNull TextView btnDownload, @NonNull TextView tvInstall, @NonNull TextView tvUnlock, @NonNull LinearLayout downloadingGroup, @NonNull ProgressBar progressBar, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.previewIV = previewIV;
    this.flPreviewSuperTheme = flPreviewSuperTheme;
    this.ivPreviewHome = ivPreviewHome;
    this.flPreviewLock = flPreviewLock;
    this.ivPreviewLock = ivPreviewLock;
    this.closeIV = closeIV;
    this.infoIV = infoIV;
    this.infoLayout = infoLayout;
    this.titleTV = titleTV;
    this.designerTV = designerTV;
    this.reportLayout = reportLayout;
    this.btnDownload = btnDownload;
    this.tvInstall = tvInstall;
    this.tvUnlock = tvUnlock;
    this.downloadingGroup = downloadingGroup;
    this.progressBar = progressBar;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root stays detached and the caller decides
    // where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; passing true would make
    // inflate return the parent, and bind would then search the parent's tree instead of this
    // layout.
    View root = inflater.inflate(R.layout.activity_theme_pack_preview, parent, false);
    if (attachToParent) {
      // Adds the root only after inflation, and only when asked; a null parent with attachToParent
      // true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePackPreviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path below can still read the last id tried.
    int id;
    // Lookups run in field order and each updates id first. For example, if previewIV through
    // reportLayout are found but btnDownload is not, the break leaves id equal to R.id.btnDownload
    // and later views are never searched.
    missingId: {
      id = R.id.previewIV;
      // findChildViewById returns null when no view with this id is found under the root, which is
      // the signal for the break.
      ImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      id = R.id.flPreviewSuperTheme;
      FrameLayout flPreviewSuperTheme = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewSuperTheme == null) {
        break missingId;
      }

      id = R.id.ivPreviewHome;
      ImageView ivPreviewHome = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewHome == null) {
        break missingId;
      }

      id = R.id.flPreviewLock;
      FrameLayout flPreviewLock = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewLock == null) {
        break missingId;
      }

      id = R.id.ivPreviewLock;
      ImageView ivPreviewLock = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewLock == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.infoIV;
      ImageView infoIV = ViewBindings.findChildViewById(rootView, id);
      if (infoIV == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.designerTV;
      TextView designerTV = ViewBindings.findChildViewById(rootView, id);
      if (designerTV == null) {
        break missingId;
      }

      // reportLayout is bound as a TextView; if the layout gives this id to a view of another
      // class, the assignment throws ClassCastException.
      id = R.id.reportLayout;
      TextView reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.downloadingGroup;
      LinearLayout downloadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadingGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded; the cast of the root throws
      // ClassCastException if bind is given a view that is not a ConstraintLayout.
      return new ActivityThemePackPreviewBinding((ConstraintLayout) rootView, previewIV, flPreviewSuperTheme, ivPreviewHome, flPreviewLock, ivPreviewLock, closeIV, infoIV, infoLayout, titleTV, designerTV, reportLayout, btnDownload, tvInstall, tvUnlock, downloadingGroup, progressBar, adContainer);
    }
    // Reached only through a break, so id is always a required id that was not found;
    // getResourceName gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
