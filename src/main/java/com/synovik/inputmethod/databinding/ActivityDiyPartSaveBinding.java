/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout: an ad
 * container, three text buttons, a back icon and group, a keyboard preview and a nested progress
 * binding. Callers either inflate the layout through one of the two inflate methods, both of which
 * end in bind, or call bind on a root view they already have. bind looks up each required child by
 * id in a fixed order and throws on the first one that is missing, so any object it returns has
 * every public field set. The progressBar child is wrapped in its own binding rather than stored
 * as a plain view.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaberia.diy.theme.preview.DiyKeyboardView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityDiyPartSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final AppCompatTextView btnSaveNow;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final DiyKeyboardView keyboardView;

  @NonNull
  public final LinearLayout llBackGroup;

  /**
   * A binding, not a view, so the included layout's root is reached through its own getRoot().
   */
  @NonNull
  public final ViewDownloadProgressBinding progressBar;

  private ActivityDiyPartSaveBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnAction, @NonNull AppCompatTextView btnBack, @NonNull AppCompatTextView btnSaveNow, @NonNull AppCompatImageView ivBack, @NonNull DiyKeyboardView keyboardView, @NonNull LinearLayout llBackGroup, @NonNull ViewDownloadProgressBinding progressBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnAction = btnAction;
    this.btnBack = btnBack;
    this.btnSaveNow = btnSaveNow;
    this.ivBack = ivBack;
    this.keyboardView = keyboardView;
    this.llBackGroup = llBackGroup;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyPartSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without parent layout params and
    // stays detached, so the caller must add it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyPartSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the view by hand, so bind receives the
    // layout's own root and not the parent that an attaching inflate would return; parent still
    // supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_diy_part_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyPartSaveBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the labeled block can name the
    // view that was not found.
    int id;
    // Each break skips the return and lands on the throw below; the block can only be left
    // normally through that return.
    missingId: {
      id = R.id.adContainer;
      // The lookup searches below rootView but not rootView itself, and the result is cast to the
      // requested type, so a view of the wrong class fails with ClassCastException rather than the
      // missing-id error.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnAction;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnBack;
      AppCompatTextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSaveNow;
      AppCompatTextView btnSaveNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveNow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.keyboardView;
      DiyKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      id = R.id.llBackGroup;
      LinearLayout llBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBackGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Kept as a plain View because it is handed whole to the nested binding's bind.
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // The nested bind checks its own children and can throw in the same way if one is missing.
      ViewDownloadProgressBinding progressBar = ViewDownloadProgressBinding.bind(progressBarView);

      // Throws ClassCastException if the root is not a ConstraintLayout, for example when an inner
      // view is passed to bind by mistake.
      return new ActivityDiyPartSaveBinding((ConstraintLayout) rootView, adContainer, btnAction, btnBack, btnSaveNow, ivBack, keyboardView, llBackGroup, progressBar);
    }
    // getResourceName returns a package:type/entry name, so if btnBack is the first lookup to
    // fail, the message names btnBack's id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
