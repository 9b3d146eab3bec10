/*
 * Binds the fragment_theme_pack_keyboard_detail layout, rooted in a FrameLayout, to nine required
 * children. One of them is an included layout exposed as a LayoutDownloadProgressBinding instead
 * of a plain view. bind looks the children up in field order. For the included layout, it finds
 * the root by ID and then delegates to that binding's own bind, so one call fills the nested tree
 * too. A missing child makes bind throw, so no looked-up view in a returned holder is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentThemePackKeyboardDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout groupContent;

  @NonNull
  public final ImageView imgThemePreview;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Holds the binding for the included layout whose root has ID progressBar, so its own children
   * are reached through this object.
   */
  @NonNull
  public final LayoutDownloadProgressBinding progressBar;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final StatusPageView viewDetailStatus;

  private FragmentThemePackKeyboardDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout groupContent, @NonNull ImageView imgThemePreview, @NonNull TextView btnUnlock, @NonNull TextView btnDownload, @NonNull TextView btnApply, @NonNull ProgressBar loadingBar, @NonNull LayoutDownloadProgressBinding progressBar, @NonNull FrameLayout adContainer, @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.groupContent = groupContent;
    this.imgThemePreview = imgThemePreview;
    this.btnUnlock = btnUnlock;
    this.btnDownload = btnDownload;
    this.btnApply = btnApply;
    this.loadingBar = loadingBar;
    this.progressBar = progressBar;
    this.adContainer = adContainer;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemePackKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemePackKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the FrameLayout root that bind
    // casts; the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_theme_pack_keyboard_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemePackKeyboardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first one that fails ends the block and the rest are not
      // tried.
      id = R.id.groupContent;
      LinearLayout groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.imgThemePreview;
      ImageView imgThemePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgThemePreview == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The included layout is first found as a plain View under its ID in this layout, then
      // wrapped by its own binding.
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates out of this method directly, bypassing the
      // missing-ID message below.
      LayoutDownloadProgressBinding progressBar = LayoutDownloadProgressBinding.bind(progressBarView);

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // Example: if all nine views are found, this builds the holder; if only adContainer is
      // missing, control jumps past here with id set to R.id.adContainer.
      return new FragmentThemePackKeyboardDetailBinding((FrameLayout) rootView, groupContent, imgThemePreview, btnUnlock, btnDownload, btnApply, loadingBar, progressBar, adContainer, viewDetailStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
