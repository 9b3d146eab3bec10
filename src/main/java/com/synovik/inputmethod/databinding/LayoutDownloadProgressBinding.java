/*
 * Inflates layout_download_progress and binds its FrameLayout root and one ProgressBar,
 * progressDownload. Either inflate overload passes the root through bind. bind throws a
 * NullPointerException naming the id if the bar cannot be found, so the field is set on every
 * returned binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutDownloadProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressDownload;

  /**
   * The constructor is private so that the only way in is bind, which has already checked
   * progressDownload.
   */
  private LayoutDownloadProgressBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressDownload) {
    this.rootView = rootView;
    this.progressDownload = progressDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent set to true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.layout_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadProgressBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the break can only leave id at R.id.progressDownload, so that is the
    // only name the message can report.
    missingId: {
      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new LayoutDownloadProgressBinding((FrameLayout) rootView, progressDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
