/*
 * Maps the activity_ins_story_edit layout to typed fields: a ConstraintLayout root with back,
 * gallery and save controls, a PhotoMakerView, a move panel with up and down images, three menu
 * text views, a menu FrameLayout and a ProgressBar. Creation flows from either inflate overload
 * into bind, which resolves twelve child IDs one after another and leaves for a single error path
 * at the first miss. The constructor is private, so every instance has passed those checks and all
 * its fields are non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.ui.ins.story.maker.PhotoMakerView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityInsStoryEditBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnGallery;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final PhotoMakerView viewPhotoMaker;

  @NonNull
  public final LinearLayout layoutMovePanel;

  @NonNull
  public final AppCompatImageView ivMoveUp;

  @NonNull
  public final AppCompatImageView ivMoveDown;

  @NonNull
  public final AppCompatTextView menuEmoji;

  @NonNull
  public final AppCompatTextView menuSticker;

  @NonNull
  public final AppCompatTextView menuFont;

  @NonNull
  public final FrameLayout layoutMenuPanel;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityInsStoryEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnGallery, @NonNull AppCompatTextView btnSave, @NonNull PhotoMakerView viewPhotoMaker, @NonNull LinearLayout layoutMovePanel, @NonNull AppCompatImageView ivMoveUp, @NonNull AppCompatImageView ivMoveDown, @NonNull AppCompatTextView menuEmoji, @NonNull AppCompatTextView menuSticker, @NonNull AppCompatTextView menuFont, @NonNull FrameLayout layoutMenuPanel, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGallery = btnGallery;
    this.btnSave = btnSave;
    this.viewPhotoMaker = viewPhotoMaker;
    this.layoutMovePanel = layoutMovePanel;
    this.ivMoveUp = ivMoveUp;
    this.ivMoveDown = ivMoveDown;
    this.menuEmoji = menuEmoji;
    this.menuSticker = menuSticker;
    this.menuFont = menuFont;
    this.layoutMenuPanel = layoutMenuPanel;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsStoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent and does not attach, leaving the caller to
    // place the returned root, e.g. via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsStoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call; parent only supplies layout params, and the
    // explicit addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.activity_ins_story_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsStoryEditBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it is the first ID that resolved to
    // null.
    int id;
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      AppCompatImageView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to PhotoMakerView happens at this assignment; a
      // view of another class under this ID throws ClassCastException here.
      id = R.id.viewPhotoMaker;
      PhotoMakerView viewPhotoMaker = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoMaker == null) {
        break missingId;
      }

      id = R.id.layoutMovePanel;
      LinearLayout layoutMovePanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMovePanel == null) {
        break missingId;
      }

      id = R.id.ivMoveUp;
      AppCompatImageView ivMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveUp == null) {
        break missingId;
      }

      id = R.id.ivMoveDown;
      AppCompatImageView ivMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveDown == null) {
        break missingId;
      }

      id = R.id.menuEmoji;
      AppCompatTextView menuEmoji = ViewBindings.findChildViewById(rootView, id);
      if (menuEmoji == null) {
        break missingId;
      }

      id = R.id.menuSticker;
      AppCompatTextView menuSticker = ViewBindings.findChildViewById(rootView, id);
      if (menuSticker == null) {
        break missingId;
      }

      id = R.id.menuFont;
      AppCompatTextView menuFont = ViewBindings.findChildViewById(rootView, id);
      if (menuFont == null) {
        break missingId;
      }

      id = R.id.layoutMenuPanel;
      FrameLayout layoutMenuPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuPanel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; casting the root throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new ActivityInsStoryEditBinding((ConstraintLayout) rootView, btnBack, btnGallery, btnSave, viewPhotoMaker, layoutMovePanel, ivMoveUp, ivMoveDown, menuEmoji, menuSticker, menuFont, layoutMenuPanel, progressBar);
    }
    // Example: if menuSticker is absent, id is R.id.menuSticker when the block exits, so the
    // message ends with that resource's id/menuSticker name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
