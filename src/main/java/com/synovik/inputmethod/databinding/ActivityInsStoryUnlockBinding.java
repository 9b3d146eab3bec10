/*
 * Binds the activity_ins_story_unlock layout, holding a ConstraintLayout root with a back image, a
 * photo image, unlock and save text views, and a FrameLayout. inflate produces the tree and defers
 * to bind, which finds the five children in a fixed order and throws, naming the missing ID, if
 * any is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityInsStoryUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Only bind calls this, after checking that each argument is non-null.
   */
  private ActivityInsStoryUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView ivPhoto, @NonNull AppCompatTextView btnUnlock, @NonNull AppCompatTextView btnSave, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivPhoto = ivPhoto;
    this.btnUnlock = btnUnlock;
    this.btnSave = btnSave;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsStoryUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsStoryUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind always receives the
    // layout's own root, not the parent that LayoutInflater.inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_ins_story_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsStoryUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this labeled block early; control cannot fall off its end because
    // the block's last statement returns.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      return new ActivityInsStoryUnlockBinding((ConstraintLayout) rootView, btnBack, ivPhoto, btnUnlock, btnSave, adContainer);
    }
    // Resolves the failing ID against the root view's Resources, so the message carries a readable
    // name ending in, e.g., id/btnUnlock rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
