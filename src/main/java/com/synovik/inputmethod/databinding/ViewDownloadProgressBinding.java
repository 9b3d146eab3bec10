/*
 * Binds view_download_progress, a FrameLayout holding a ProgressBar and a TextView, and exposes
 * both as fields. bind resolves the children in a fixed order and stops at the first one missing,
 * so a binding is only built once both are found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first in bind, under R.id.progressDownload.
   */
  @NonNull
  public final ProgressBar progressDownload;

  /**
   * Looked up second, so it is only checked once progressDownload has been found.
   */
  @NonNull
  public final TextView progressText;

  private ViewDownloadProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressDownload, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressDownload = progressDownload;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadProgressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ViewDownloadProgressBinding((FrameLayout) rootView, progressDownload, progressText);
    }
    // For example, if progressDownload is found but progressText is not, id was last set to
    // R.id.progressText, so the message names that resource and not the ProgressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
