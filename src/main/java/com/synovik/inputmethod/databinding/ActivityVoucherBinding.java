/*
 * Inflates or wraps the activity_voucher layout and resolves its eight required child views once,
 * holding them in final fields so callers never repeat findViewById. Both inflate overloads end in
 * bind, which looks up each ID in a fixed order. It either builds the object or throws, naming the
 * first ID it could not find. A caller usually inflates once, hands getRoot() to the window and
 * keeps the instance as long as the view lives.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Every public field is non-null, because the private constructor is reached only from bind after
 * all eight lookups have succeeded.
 */
public final class ActivityVoucherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvVoucher;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final CardView cvProgress;

  @NonNull
  public final View progress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusPageView statusPage;

  private ActivityVoucherBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvVoucher, @NonNull ImageView ivPlus, @NonNull CardView cvProgress, @NonNull View progress, @NonNull TextView tvProgress, @NonNull RecyclerView recyclerView, @NonNull StatusPageView statusPage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvVoucher = tvVoucher;
    this.ivPlus = ivPlus;
    this.cvProgress = cvProgress;
    this.progress = progress;
    this.tvProgress = tvProgress;
    this.recyclerView = recyclerView;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params from the XML root are not resolved against any
    // container until the caller attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path. id still
    // holds the last ID tried, so the exception names exactly the absent view.
    missingId: {
      id = R.id.ivBack;
      // ViewBindings.findChildViewById searches beneath rootView's children and returns null when
      // rootView is not a ViewGroup, so rootView itself never matches an ID.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.cvProgress;
      CardView cvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      return new ActivityVoucherBinding((ConstraintLayout) rootView, ivBack, tvVoucher, ivPlus, cvProgress, progress, tvProgress, recyclerView, statusPage);
    }
    // getResourceName returns the package:type/entry form. For example, a layout lacking
    // tvProgress fails after ivBack, tvVoucher, ivPlus, cvProgress and progress are found, and the
    // message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
