/*
 * Binds the fragment_wallpaper_detail layout: a FrameLayout root holding an ad container, apply
 * and unlock buttons, a loading bar and the app's WallpaperLayout. The inflate overloads create
 * the tree and call bind. bind checks five IDs in order and throws, naming the first ID it cannot
 * find. There are no included layouts, so every field is a plain view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kk.wallpaper.pack.view.WallpaperLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentWallpaperDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout under the root that code can fill with views at runtime; it is required, like
   * every other field.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView applyTV;

  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final WallpaperLayout wallpaperLayout;

  private FragmentWallpaperDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppCompatTextView applyTV, @NonNull AppCompatTextView btnUnlock, @NonNull ProgressBar loadingBar, @NonNull WallpaperLayout wallpaperLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.applyTV = applyTV;
    this.btnUnlock = btnUnlock;
    this.loadingBar = loadingBar;
    this.wallpaperLayout = wallpaperLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving placement of the root to the caller.
   */
  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; when attachToParent is
    // true, the view is added to a parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_wallpaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperDetailBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup out of the labeled block for the error message.
    int id;
    // A null lookup breaks here. For example, if loadingBar is absent, the four checks before it
    // pass and the fifth exits with id equal to R.id.loadingBar.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.applyTV;
      AppCompatTextView applyTV = ViewBindings.findChildViewById(rootView, id);
      if (applyTV == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.wallpaperLayout;
      // Typed as WallpaperLayout, so the view under this ID must be that class for the cast inside
      // the lookup to succeed.
      WallpaperLayout wallpaperLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperLayout == null) {
        break missingId;
      }

      return new FragmentWallpaperDetailBinding((FrameLayout) rootView, adContainer, applyTV, btnUnlock, loadingBar, wallpaperLayout);
    }
    // getResourceName turns the failing ID into its full package:type/entry name, appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
