/*
 * Wraps the item_mine_text_art_online_item layout, a FrameLayout root holding a delete image, a
 * ProgressBar and an AppCompatEditText, as final typed fields. The inflate overloads create the
 * tree and delegate to bind. bind looks up ivDelete, previewProgress and tvPreview in that order
 * and builds the binding only when all three exist.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemMineTalleTorOnlineItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ProgressBar previewProgress;

  @NonNull
  public final AppCompatEditText tvPreview;

  private ItemMineTalleTorOnlineItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDelete, @NonNull ProgressBar previewProgress,
      @NonNull AppCompatEditText tvPreview) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.previewProgress = previewProgress;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineTalleTorOnlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineTalleTorOnlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView here instead of by the inflater, which keeps the
    // returned root the inflated layout root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_mine_text_art_online_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineTalleTorOnlineItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block's only normal exit is the return. Every break lands below with id set to the
    // lookup that failed, for example previewProgress when ivDelete exists but the progress bar
    // does not.
    missingId: {
      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.previewProgress;
      ProgressBar previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      AppCompatEditText tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      return new ItemMineTalleTorOnlineItemBinding((FrameLayout) rootView, ivDelete,
          previewProgress, tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
