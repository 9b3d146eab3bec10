/*
 * Provides typed access to the dialog_highlight_auto_unlock layout under a FrameLayout root. Two
 * of its children are included layouts, a header and a progress-loading view, which bind wraps in
 * ViewHighlightUnlockHeaderBinding and ViewProgressLoadingBinding. The rest are plain views, among
 * them a FrameLayout ad container. All of them are required: bind walks them in field order and
 * throws naming the first id it cannot find, and both inflate overloads route through bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogHighlightAutoUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included header; the header's own views are reached through this
   * object.
   */
  @NonNull
  public final ViewHighlightUnlockHeaderBinding includeHeader;

  @NonNull
  public final AppCompatTextView btnUnlockAd;

  @NonNull
  public final AppCompatTextView btnSaveAll;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final LinearLayout llBios;

  /**
   * Nested binding for the included loading view, built by ViewProgressLoadingBinding.bind from
   * the view found at R.id.progressLoading.
   */
  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  @NonNull
  public final FrameLayout adContainer;

  private DialogHighlightAutoUnlockBinding(@NonNull FrameLayout rootView, @NonNull ViewHighlightUnlockHeaderBinding includeHeader, @NonNull AppCompatTextView btnUnlockAd, @NonNull AppCompatTextView btnSaveAll, @NonNull LinearLayout llAvatar, @NonNull TextView tvAvatar, @NonNull LinearLayout llBios, @NonNull ViewProgressLoadingBinding progressLoading, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.btnUnlockAd = btnUnlockAd;
    this.btnSaveAll = btnSaveAll;
    this.llAvatar = llAvatar;
    this.tvAvatar = tvAvatar;
    this.llBios = llBios;
    this.progressLoading = progressLoading;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHighlightAutoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only supplies layout params, then attaches with addView if
   * asked; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogHighlightAutoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_highlight_auto_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighlightAutoUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is found under R.id.includeHeader as a plain View and passed whole to the
      // nested bind, which resolves the header's own children.
      id = R.id.includeHeader;
      View includeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderView == null) {
        break missingId;
      }
      ViewHighlightUnlockHeaderBinding includeHeader = ViewHighlightUnlockHeaderBinding.bind(includeHeaderView);

      id = R.id.btnUnlockAd;
      AppCompatTextView btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.btnSaveAll;
      AppCompatTextView btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.llAvatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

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

      // As with includeHeader, a null result breaks out before the nested bind runs, so that bind
      // is never handed null.
      id = R.id.progressLoading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded; the cast then requires rootView to be a
      // FrameLayout.
      return new DialogHighlightAutoUnlockBinding((FrameLayout) rootView, includeHeader, btnUnlockAd, btnSaveAll, llAvatar, tvAvatar, llBios, progressLoading, adContainer);
    }
    // id still holds the lookup that failed, so the message names that view by its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
