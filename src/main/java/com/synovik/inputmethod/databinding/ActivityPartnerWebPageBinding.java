/*
 * Inflates activity_partner_web_page and binds its root LinearLayout together with six required
 * children: a back image, two text views, a nested LinearLayout, a progress bar and a WebView. The
 * inflate overloads hand the new view tree to bind, which resolves the children in field order and
 * returns only when every one is present.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityPartnerWebPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final LinearLayout llAppluckFinish;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private ActivityPartnerWebPageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull TextView name, @NonNull TextView tvCountDown, @NonNull LinearLayout llAppluckFinish, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.name = name;
    this.tvCountDown = tvCountDown;
    this.llAppluckFinish = llAppluckFinish;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the view returned by inflate
    // as the layout root rather than the parent, and parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_partner_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerWebPageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only exit for a missing child: each null lookup breaks to the code
    // after it, while the full set falls through to the return inside.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.llAppluckFinish;
      LinearLayout llAppluckFinish = ViewBindings.findChildViewById(rootView, id);
      if (llAppluckFinish == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; bind given any other root throws
      // ClassCastException here, after all children were already found.
      return new ActivityPartnerWebPageBinding((LinearLayout) rootView, ivBack, name, tvCountDown, llAppluckFinish, progressBar, webView);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if only
    // webView is absent, every earlier lookup succeeds and the message names the webView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
