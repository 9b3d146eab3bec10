/*
 * Binds the views of the item_diy_preview_sound_view_holder layout to typed fields. Both inflate
 * overloads lead to bind. bind resolves five child ids in a fixed order and builds the holder only
 * when all of them are present. The holder exposes the content image, the selection background and
 * icon, and the loading background and progress bar over a FrameLayout root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyPreviewSoundViewHolderBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The FrameLayout cast in bind requires the layout root to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final View bgSelected;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final View bgLoading;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Private constructor; bind is the only path that creates an instance, and only after every
   * lookup succeeds.
   */
  private ItemDiyPreviewSoundViewHolderBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivContent, @NonNull View bgSelected, @NonNull AppCompatImageView ivSelected, @NonNull View bgLoading, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.bgSelected = bgSelected;
    this.ivSelected = ivSelected;
    this.bgLoading = bgLoading;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyPreviewSoundViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyPreviewSoundViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout params apply.
    // Adding the root happens next, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_diy_preview_sound_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyPreviewSoundViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it still names the absent view. For
    // example, if the first four ids resolve and loadingBar does not, the message names
    // loadingBar.
    missingId: {
      id = R.id.ivContent;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.bgSelected;
      View bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.bgLoading;
      View bgLoading = ViewBindings.findChildViewById(rootView, id);
      if (bgLoading == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new ItemDiyPreviewSoundViewHolderBinding((FrameLayout) rootView, ivContent, bgSelected, ivSelected, bgLoading, loadingBar);
    }
    // Reached only through a break; the resource name makes the failing id readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
