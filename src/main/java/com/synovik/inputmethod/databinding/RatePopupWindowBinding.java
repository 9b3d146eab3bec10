/*
 * Wraps the rate_popup_window layout, a RelativeLayout root holding two text buttons, three images
 * and a content text view. inflate creates the tree and hands it to bind, which resolves the six
 * children by id in declaration order before building the object. Every public field is therefore
 * non-null once construction succeeds. If any id is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class RatePopupWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnRate;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivStart5;

  @NonNull
  public final TextView tvContent;

  private RatePopupWindowBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFeedback,
      @NonNull TextView btnRate, @NonNull ImageView ivBanner, @NonNull ImageView ivClose,
      @NonNull ImageView ivStart5, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.btnRate = btnRate;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.ivStart5 = ivStart5;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. Attachment is left to the check that
    // follows, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rate_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatePopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is named when several are missing. With btn_rate and
      // tv_content both absent, id still holds btn_rate when the block is left, so only btn_rate
      // is reported.
      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      TextView btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_start5;
      ImageView ivStart5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStart5 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws ClassCastException if the
      // inflated or supplied view is not a RelativeLayout.
      return new RatePopupWindowBinding((RelativeLayout) rootView, btnFeedback, btnRate, ivBanner,
          ivClose, ivStart5, tvContent);
    }
    // The message carries the resource name of the id held at the break, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
