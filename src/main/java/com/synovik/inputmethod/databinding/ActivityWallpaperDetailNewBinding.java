/*
 * Inflates or wraps the activity_wallpaper_detail_new layout and exposes its eight required
 * children as final fields. One of them is a nested binding built over an included layout rather
 * than a bare view. The inflate overloads delegate to bind. bind checks IDs one after another
 * inside a labeled block and throws on the first that is missing. Callers inflate once and then
 * reach every child, and the nested binding's own children, through this object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CenterTextLayout;
import com.bralerix.app.view.StatusPageView;
import com.kk.wallpaper.pack.view.WallpaperLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Instances exist only after bind has found every listed ID, so none of the public fields is ever
 * null.
 */
public final class ActivityWallpaperDetailNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPreview;

  /**
   * Holds a ViewDownloadProgressBinding built over the view with this ID rather than the view
   * itself, so the children of the included layout are reached through this field.
   */
  @NonNull
  public final ViewDownloadProgressBinding progressBar;

  @NonNull
  public final StatusPageView statusView;

  @NonNull
  public final WallpaperLayout wallpaperLayout;

  private ActivityWallpaperDetailNewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnApply, @NonNull CenterTextLayout btnUnlock, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivPreview, @NonNull ViewDownloadProgressBinding progressBar, @NonNull StatusPageView statusView, @NonNull WallpaperLayout wallpaperLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnApply = btnApply;
    this.btnUnlock = btnUnlock;
    this.ivClose = ivClose;
    this.ivPreview = ivPreview;
    this.progressBar = progressBar;
    this.statusView = statusView;
    this.wallpaperLayout = wallpaperLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so no layout params are generated for the root until something adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is always the layout root. When a parent
    // is given, it still supplies layout params, and the manual addView below needs that parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_wallpaper_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperDetailNewBinding bind(@NonNull View rootView) {
    int id;
    // A failed check jumps out of this block, and id keeps the ID that was just tried for the
    // message built after it.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The view is first found as a plain View and then wrapped. ViewDownloadProgressBinding.bind
      // runs before statusView and wallpaperLayout are checked, and it is not caught here. So any
      // failure it raises for its own children comes out of this method ahead of a missing later
      // outer ID.
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      ViewDownloadProgressBinding progressBar = ViewDownloadProgressBinding.bind(progressBarView);

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.wallpaperLayout;
      WallpaperLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a FrameLayout.
      return new ActivityWallpaperDetailNewBinding((FrameLayout) rootView, adContainer, btnApply, btnUnlock, ivClose, ivPreview, progressBar, statusView, wallpaperLayout);
    }
    // getResourceName turns the int into its full package:type/entry name. For example, if
    // wallpaperLayout is absent, all seven earlier lookups pass and the message ends with that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
