/*
 * Inflates activity_puzzle_wallpaper and keeps typed references to its root ConstraintLayout, a
 * close image, a save text, a PhotoMakerView, a loading frame and an ad frame. bind finds each
 * child by id in that order and throws with the resource name of the first one absent, so callers
 * can use every field without null checks.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityPuzzleWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final PhotoMakerView makerView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityPuzzleWallpaperBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvSave, @NonNull PhotoMakerView makerView, @NonNull FrameLayout flLoading, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSave = tvSave;
    this.makerView = makerView;
    this.flLoading = flLoading;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built against parent but not attached by the inflater; a true attachToParent
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_puzzle_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleWallpaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.makerView;
      // PhotoMakerView is looked up like the platform views; the assignment casts to it, so
      // another view type under this id throws ClassCastException.
      PhotoMakerView makerView = ViewBindings.findChildViewById(rootView, id);
      if (makerView == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root itself is cast to
      // ConstraintLayout, which is the type getRoot returns.
      return new ActivityPuzzleWallpaperBinding((ConstraintLayout) rootView, ivClose, tvSave, makerView, flLoading, adContainer);
    }
    // id still holds the lookup that failed, for example adContainer when only the ad frame is
    // missing, since the ids are checked in declaration order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
