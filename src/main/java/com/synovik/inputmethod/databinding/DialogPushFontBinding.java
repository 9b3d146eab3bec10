/*
 * Gives typed access to the dialog_push_font layout under a FrameLayout root: a close icon, a
 * title, a second title and content text pair, a loading ProgressBar, a get-now row and a
 * FrameLayout ad container. The inflate overloads create the root and pass it to bind. bind
 * resolves each child in field order and constructs the binding only when none is missing;
 * otherwise it throws with the missing view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogPushFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZalleRioTitle;

  @NonNull
  public final TextView tvZalleRioContent;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LinearLayout llGetNow;

  /**
   * A FrameLayout child of the root; it is a separate view from the FrameLayout that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout adContainer;

  private DialogPushFontBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvZalleRioTitle, @NonNull TextView tvZalleRioContent, @NonNull ProgressBar loadingBar, @NonNull LinearLayout llGetNow, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.tvZalleRioContent = tvZalleRioContent;
    this.loadingBar = loadingBar;
    this.llGetNow = llGetNow;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPushFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is attached by addView when
   * attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static DialogPushFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_push_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushFontBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id naming the view that failed; if
    // tvZalleRioTitle is absent, lookups stop there and loadingBar, llGetNow and adContainer are
    // never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvZalleRioTitle;
      TextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.tvZalleRioContent;
      TextView tvZalleRioContent = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioContent == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.llGetNow;
      LinearLayout llGetNow = ViewBindings.findChildViewById(rootView, id);
      if (llGetNow == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if rootView has another type, even
      // though every child was found.
      return new DialogPushFontBinding((FrameLayout) rootView, ivClose, tvTitle, tvZalleRioTitle, tvZalleRioContent, loadingBar, llGetNow, adContainer);
    }
    // The message uses getResourceName so it carries the id's package:type/entry name instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
