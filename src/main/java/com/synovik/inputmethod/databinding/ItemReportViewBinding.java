/*
 * Binds item_report_view, a FrameLayout root containing an ImageView (ivSelect), a LinearLayout
 * (llReport) and a TextView (tvReport). Inflation feeds bind, which resolves the three children by
 * ID in that order and builds the holder only when all are present. The first missing child ends
 * the lookup with a NullPointerException that names its ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemReportViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView tvReport;

  private ItemReportViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect, @NonNull LinearLayout llReport, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llReport = llReport;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller is responsible for placing getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params; attachment is the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the break target can report the missing view; for example,
    // if llReport is absent, ivSelect has already been found and tvReport is never searched.
    missingId: {
      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llReport;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ItemReportViewBinding((FrameLayout) rootView, ivSelect, llReport, tvReport);
    }
    // Reached only through a break, with id holding the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
