/*
 * Binds the views of activity_diy_complete, under a ConstraintLayout root, to typed final fields,
 * including a DiyKeyboardView and a nested binding for an included progress layout. The inflate
 * overloads inflate the layout and pass the tree to bind, which can also be used directly. bind
 * resolves the ids in order and wraps the included layout's root in ViewDownloadProgressBinding
 * before building the instance. The first id it cannot find aborts binding with a
 * NullPointerException naming that id.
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
import com.quaberia.diy.theme.preview.DiyKeyboardView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityDiyCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView btnAction;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final DiyKeyboardView keyboardView;

  /**
   * A nested binding, not a ProgressBar; the views inside the included layout are reached through
   * its fields.
   */
  @NonNull
  public final ViewDownloadProgressBinding progressBar;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityDiyCompleteBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull AppCompatTextView btnAction, @NonNull AppCompatImageView ivBack, @NonNull DiyKeyboardView keyboardView, @NonNull ViewDownloadProgressBinding progressBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnAction = btnAction;
    this.ivBack = ivBack;
    this.keyboardView = keyboardView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes wait until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand; attachToParent as true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_diy_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyCompleteBinding bind(@NonNull View rootView) {
    // Written before each lookup, so a failed lookup leaves its own id here for the message.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnAction;
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      id = R.id.progressBar;
      // Fetched as a plain View because it is an included layout's root; the nested bind then
      // resolves its children and may throw if they are missing.
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      ViewDownloadProgressBinding progressBar = ViewDownloadProgressBinding.bind(progressBarView);

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ActivityDiyCompleteBinding((ConstraintLayout) rootView, adContainer, btnAction, ivBack, keyboardView, progressBar);
    }
    // Example: if every view before keyboardView is found but keyboardView is missing, id holds
    // R.id.keyboardView and the included progress layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
