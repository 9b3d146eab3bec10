/*
 * Binds sixteen views of activity_create_font, under a LinearLayout root, to typed final fields,
 * among them the handwriting CharacterView and DrawCharacterView. The inflate overloads inflate
 * the layout and pass the tree to bind, and bind can also be used on a tree inflated elsewhere.
 * bind resolves each id in a fixed order and, only when all are found, hands them to the private
 * constructor. A missing id stops binding at once with a NullPointerException naming that id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.handwriting.view.CharacterView;
import com.bralerix.handwriting.view.DrawCharacterView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * All fields are final and assigned once, so the binding is a fixed set of references to the views
 * in one inflated tree.
 */
public final class ActivityCreateFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSave;

  /**
   * One of two ProgressBar fields; this one and loadingBar are separate views with separate ids.
   */
  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final LinearLayout characterGroup;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final CharacterView characterView;

  @NonNull
  public final DrawCharacterView drawCharacter;

  @NonNull
  public final ImageView ivStepPrevious;

  @NonNull
  public final ImageView ivStepNext;

  @NonNull
  public final ImageView ivStepDelete;

  /**
   * Declared as a TextView, so only the TextView API is available on it without a cast.
   */
  @NonNull
  public final TextView ivComplete;

  @NonNull
  public final ImageView ivNextIndicator;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * A second ProgressBar, resolved independently of pbView; a layout that defines only one of the
   * two ids fails to bind.
   */
  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Private, so bind is the only caller, and it calls this only after all sixteen lookups have
   * returned non-null.
   */
  private ActivityCreateFontBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvSave, @NonNull ProgressBar pbView, @NonNull TextView tvProgress, @NonNull ImageView ivQuestion, @NonNull LinearLayout characterGroup, @NonNull RecyclerView characterList, @NonNull CharacterView characterView, @NonNull DrawCharacterView drawCharacter, @NonNull ImageView ivStepPrevious, @NonNull ImageView ivStepNext, @NonNull ImageView ivStepDelete, @NonNull TextView ivComplete, @NonNull ImageView ivNextIndicator, @NonNull FrameLayout adContainer, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSave = tvSave;
    this.pbView = pbView;
    this.tvProgress = tvProgress;
    this.ivQuestion = ivQuestion;
    this.characterGroup = characterGroup;
    this.characterList = characterList;
    this.characterView = characterView;
    this.drawCharacter = drawCharacter;
    this.ivStepPrevious = ivStepPrevious;
    this.ivStepNext = ivStepNext;
    this.ivStepDelete = ivStepDelete;
    this.ivComplete = ivComplete;
    this.ivNextIndicator = ivNextIndicator;
    this.adContainer = adContainer;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFontBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the root's layout params are left unset until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view only when attachToParent is true, which needs a
    // non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFontBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so on failure the error path reports exactly the
    // view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below; completing
    // every check returns from within it.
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

      id = R.id.pbView;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.characterGroup;
      LinearLayout characterGroup = ViewBindings.findChildViewById(rootView, id);
      if (characterGroup == null) {
        break missingId;
      }

      id = R.id.characterList;
      RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.characterView;
      // Custom views are resolved like platform widgets; their type is checked only by the
      // implicit cast at this assignment, which throws ClassCastException on a mismatch.
      CharacterView characterView = ViewBindings.findChildViewById(rootView, id);
      if (characterView == null) {
        break missingId;
      }

      id = R.id.drawCharacter;
      DrawCharacterView drawCharacter = ViewBindings.findChildViewById(rootView, id);
      if (drawCharacter == null) {
        break missingId;
      }

      id = R.id.ivStepPrevious;
      ImageView ivStepPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivStepPrevious == null) {
        break missingId;
      }

      id = R.id.ivStepNext;
      ImageView ivStepNext = ViewBindings.findChildViewById(rootView, id);
      if (ivStepNext == null) {
        break missingId;
      }

      id = R.id.ivStepDelete;
      ImageView ivStepDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivStepDelete == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      TextView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivNextIndicator;
      ImageView ivNextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivNextIndicator == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ActivityCreateFontBinding((LinearLayout) rootView, ivClose, tvSave, pbView, tvProgress, ivQuestion, characterGroup, characterList, characterView, drawCharacter, ivStepPrevious, ivStepNext, ivStepDelete, ivComplete, ivNextIndicator, adContainer, loadingBar);
    }
    // Example: if every view up to characterView is found but drawCharacter is missing, the nine
    // later lookups never run, so the message names drawCharacter even when other views are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
