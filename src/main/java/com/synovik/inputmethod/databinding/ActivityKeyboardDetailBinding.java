/*
 * Binds the activity_keyboard_detail layout under a FrameLayout root: back and share images, a
 * content LinearLayout with preview and avatar images, author text, unlock, download and apply
 * text views, a nested progress layout, a CardView and a StatusPageView. bind resolves these in
 * order, and for the progress entry it wraps the found view in a LayoutDownloadProgressBinding
 * instead of storing the raw view. inflate inflates the layout and routes the root through bind,
 * so both entry points share the same checks.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityKeyboardDetailBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the supplied root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final LinearLayout flContentLayout;

  @NonNull
  public final ImageView imgThemePreview;

  @NonNull
  public final ImageView imgThemeAvatar;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView btnThemeUnlock;

  @NonNull
  public final TextView btnThemeDownload;

  @NonNull
  public final TextView btnThemeApply;

  /**
   * A nested binding object, not a View; it is built from the view found under R.id.progressBar.
   */
  @NonNull
  public final LayoutDownloadProgressBinding progressBar;

  @NonNull
  public final CardView cardThemeAdContainer;

  @NonNull
  public final StatusPageView viewDetailStatus;

  private ActivityKeyboardDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgBack, @NonNull ImageView imgShare, @NonNull LinearLayout flContentLayout, @NonNull ImageView imgThemePreview, @NonNull ImageView imgThemeAvatar, @NonNull TextView tvAuthor, @NonNull TextView btnThemeUnlock, @NonNull TextView btnThemeDownload, @NonNull TextView btnThemeApply, @NonNull LayoutDownloadProgressBinding progressBar, @NonNull CardView cardThemeAdContainer, @NonNull StatusPageView viewDetailStatus) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgShare = imgShare;
    this.flContentLayout = flContentLayout;
    this.imgThemePreview = imgThemePreview;
    this.imgThemeAvatar = imgThemeAvatar;
    this.tvAuthor = tvAuthor;
    this.btnThemeUnlock = btnThemeUnlock;
    this.btnThemeDownload = btnThemeDownload;
    this.btnThemeApply = btnThemeApply;
    this.progressBar = progressBar;
    this.cardThemeAdContainer = cardThemeAdContainer;
    this.viewDetailStatus = viewDetailStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root, which bind requires;
    // attaching is handled separately below.
    View root = inflater.inflate(R.layout.activity_keyboard_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardDetailBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the shared error path can name it.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.flContentLayout;
      LinearLayout flContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayout == null) {
        break missingId;
      }

      id = R.id.imgThemePreview;
      ImageView imgThemePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgThemePreview == null) {
        break missingId;
      }

      id = R.id.imgThemeAvatar;
      ImageView imgThemeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgThemeAvatar == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.btnThemeUnlock;
      TextView btnThemeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeUnlock == null) {
        break missingId;
      }

      id = R.id.btnThemeDownload;
      TextView btnThemeDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeDownload == null) {
        break missingId;
      }

      id = R.id.btnThemeApply;
      TextView btnThemeApply = ViewBindings.findChildViewById(rootView, id);
      if (btnThemeApply == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Fetched as a plain View and checked for null like the others; the typed wrapper is built
      // on the next line.
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from LayoutDownloadProgressBinding.bind
      // propagates directly instead of going through the missingId message below.
      LayoutDownloadProgressBinding progressBar = LayoutDownloadProgressBinding.bind(progressBarView);

      id = R.id.cardThemeAdContainer;
      CardView cardThemeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeAdContainer == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      // All twelve fields have resolved; the root must be a FrameLayout or this cast throws
      // ClassCastException.
      return new ActivityKeyboardDetailBinding((FrameLayout) rootView, imgBack, imgShare, flContentLayout, imgThemePreview, imgThemeAvatar, tvAuthor, btnThemeUnlock, btnThemeDownload, btnThemeApply, progressBar, cardThemeAdContainer, viewDetailStatus);
    }
    // Example: with cardThemeAdContainer absent, the first ten lookups and the progress wrap
    // succeed, then the break leaves id at R.id.cardThemeAdContainer and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
