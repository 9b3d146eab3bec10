/*
 * Binds a screen rooted at a LinearLayout to a back icon, a title, a RecyclerView of options, a
 * download ProgressBar and a save text view, all found by id. Both inflate methods inflate without
 * attaching, optionally add the root to parent, and then call bind. bind checks the five ids in a
 * fixed order and throws NullPointerException naming the first one missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityHighlightDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvOptions;

  /**
   * A plain ProgressBar found by id, not a nested binding, so its progress is set directly on this
   * field.
   */
  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView tvSave;

  private ActivityHighlightDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull RecyclerView rvOptions, @NonNull ProgressBar progressDownload, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.rvOptions = rvOptions;
    this.progressDownload = progressDownload;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighlightDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighlightDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_highlight_details, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null when attaching, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighlightDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches below rootView but not rootView itself, and a view of the wrong class
      // throws ClassCastException instead of the missing-id error.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws.
      return new ActivityHighlightDetailsBinding((LinearLayout) rootView, ivBack, tvTitle, rvOptions, progressDownload, tvSave);
    }
    // For example, if only tvSave is missing, the four lookups before it succeed and the message
    // names tvSave's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
