/*
 * Binds the item_diy_unlock layout to typed fields over a LinearLayout root. inflate creates the
 * layout and then calls bind. bind resolves five ids in order: a title, an unlock text view, two
 * image views and a progress bar. It throws on the first id it cannot find, otherwise it returns
 * the holder.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyUnlockBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so the layout root must have that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as AppCompatTextView, so the lookup for btnUnlock expects a text view in the layout.
   */
  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final AppCompatImageView ivUnlocked;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Private; bind builds instances only after all five views are non-null.
   */
  private ItemDiyUnlockBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView btnUnlock, @NonNull AppCompatImageView ivUnlocked, @NonNull AppCompatImageView ivDelete, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnUnlock = btnUnlock;
    this.ivUnlocked = ivUnlocked;
    this.ivDelete = ivDelete;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets its layout params apply. When attachToParent is true
    // the root is added next, and a null parent fails there.
    View root = inflater.inflate(R.layout.item_diy_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyUnlockBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup, so a break leaves the absent view's id. For example, if tvTitle
    // and btnUnlock resolve and ivUnlocked does not, the exception names ivUnlocked.
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.ivUnlocked;
      AppCompatImageView ivUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlocked == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      return new ItemDiyUnlockBinding((LinearLayout) rootView, tvTitle, btnUnlock, ivUnlocked, ivDelete, loadingBar);
    }
    // Reached only by a break; the id's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
