/*
 * Gives typed access to the dialog_voucher_guide layout: a FrameLayout root holding a close image,
 * a voucher text and an image named ivBtn. inflate inflates the resource and defers to bind. bind
 * requires all three children and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogVoucherGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final ImageView ivBtn;

  private DialogVoucherGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvVoucher, @NonNull ImageView ivBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvVoucher = tvVoucher;
    this.ivBtn = ivBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoucherGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the view comes back detached with unresolved layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoucherGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens through addView when requested, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_voucher_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoucherGuideBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each of the three lookups, the break on null leaves the failing id
    // in place for the message. A missing tvVoucher means ivBtn is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      // Built only when all three children exist; a root that is not a FrameLayout makes the cast
      // throw ClassCastException.
      return new DialogVoucherGuideBinding((FrameLayout) rootView, ivClose, tvVoucher, ivBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
