/*
 * Binds the dialog_highlight_hand_unlock layout under a FrameLayout root, holding its list, unlock
 * rows, save button, avatar text and bios row as final fields. Two children are included layouts,
 * the header and the progress-loading view, and these are kept as nested bindings rather than as
 * views. Both inflate overloads feed the inflated root into bind, which resolves ten children in
 * field order. A binding is returned only when every lookup succeeds; otherwise bind throws naming
 * the first absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogHighlightHandUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods from this field without a cast.
   */
  @NonNull
  public final View viewTop;

  /**
   * Nested binding for the included header, built from the view found at R.id.includeHeader.
   */
  @NonNull
  public final ViewHighlightUnlockHeaderBinding includeHeader;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout llUnlockGroup;

  @NonNull
  public final LinearLayout llUnlockNext;

  @NonNull
  public final LinearLayout llUnlockVip;

  @NonNull
  public final AppCompatTextView btnSaveAll;

  /**
   * Nested binding for the included loading view; it is constructed in the middle of bind, after
   * btnSaveAll and before tvAvatar are looked up.
   */
  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final LinearLayout llBios;

  private DialogHighlightHandUnlockBinding(@NonNull FrameLayout rootView, @NonNull View viewTop, @NonNull ViewHighlightUnlockHeaderBinding includeHeader, @NonNull RecyclerView recyclerList, @NonNull LinearLayout llUnlockGroup, @NonNull LinearLayout llUnlockNext, @NonNull LinearLayout llUnlockVip, @NonNull AppCompatTextView btnSaveAll, @NonNull ViewProgressLoadingBinding progressLoading, @NonNull TextView tvAvatar, @NonNull LinearLayout llBios) {
    this.rootView = rootView;
    this.viewTop = viewTop;
    this.includeHeader = includeHeader;
    this.recyclerList = recyclerList;
    this.llUnlockGroup = llUnlockGroup;
    this.llUnlockNext = llUnlockNext;
    this.llUnlockVip = llUnlockVip;
    this.btnSaveAll = btnSaveAll;
    this.progressLoading = progressLoading;
    this.tvAvatar = tvAvatar;
    this.llBios = llBios;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attaching is done by addView when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_highlight_hand_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighlightHandUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on the first null lookup with id left at that view's id; for example,
    // if recyclerList and llBios are both absent, the message names recyclerList because it is
    // checked first.
    missingId: {
      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The include is fetched as a plain View and wrapped only after the null check, so
      // ViewHighlightUnlockHeaderBinding.bind never receives null.
      id = R.id.includeHeader;
      View includeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderView == null) {
        break missingId;
      }
      ViewHighlightUnlockHeaderBinding includeHeader = ViewHighlightUnlockHeaderBinding.bind(includeHeaderView);

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.llUnlockGroup;
      LinearLayout llUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockGroup == null) {
        break missingId;
      }

      id = R.id.llUnlockNext;
      LinearLayout llUnlockNext = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNext == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      LinearLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.btnSaveAll;
      AppCompatTextView btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.llBios;
      LinearLayout llBios = ViewBindings.findChildViewById(rootView, id);
      if (llBios == null) {
        break missingId;
      }

      // The cast to FrameLayout runs last, after all children resolved; a root of another type
      // throws ClassCastException here.
      return new DialogHighlightHandUnlockBinding((FrameLayout) rootView, viewTop, includeHeader, recyclerList, llUnlockGroup, llUnlockNext, llUnlockVip, btnSaveAll, progressLoading, tvAvatar, llBios);
    }
    // Turns the id left by the failed lookup into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
