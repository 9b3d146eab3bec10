/*
 * Gives typed access to the dialog_puzzle_wallpaper_set layout: a LinearLayout root holding three
 * TextViews and a ProgressBar. inflate inflates the resource and delegates to bind. bind looks the
 * four children up in a fixed order, stops at the first one that is missing, and reports it by
 * resource name in a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogPuzzleWallpaperSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView setAsWallpaperTV;

  @NonNull
  public final TextView setAsLockscreenTV;

  @NonNull
  public final TextView setAsBothTV;

  @NonNull
  public final ProgressBar progressBar;

  private DialogPuzzleWallpaperSetBinding(@NonNull LinearLayout rootView, @NonNull TextView setAsWallpaperTV, @NonNull TextView setAsLockscreenTV, @NonNull TextView setAsBothTV, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.setAsWallpaperTV = setAsWallpaperTV;
    this.setAsLockscreenTV = setAsLockscreenTV;
    this.setAsBothTV = setAsBothTV;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPuzzleWallpaperSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPuzzleWallpaperSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens only through addView when
    // attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_puzzle_wallpaper_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPuzzleWallpaperSetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and id is updated before each one, so when a break exits
    // the block, id names the failed lookup. If setAsBothTV is absent, for example, progressBar is
    // never searched.
    missingId: {
      id = R.id.setAsWallpaperTV;
      TextView setAsWallpaperTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsWallpaperTV == null) {
        break missingId;
      }

      id = R.id.setAsLockscreenTV;
      TextView setAsLockscreenTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsLockscreenTV == null) {
        break missingId;
      }

      id = R.id.setAsBothTV;
      TextView setAsBothTV = ViewBindings.findChildViewById(rootView, id);
      if (setAsBothTV == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all four children were found; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new DialogPuzzleWallpaperSetBinding((LinearLayout) rootView, setAsWallpaperTV, setAsLockscreenTV, setAsBothTV, progressBar);
    }
    // Converts the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
