/*
 * Binds view_zallerio_time_layout, a LinearLayout root with an AppCompatImageView and an
 * AppCompatTextView exposed as ivIcon and tvTime. bind looks up ivIcon first and tvTime second,
 * leaving the labeled block at the first miss, and constructs the binding only when both exist.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewZallerioTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTime;

  private ViewZallerioTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZallerioTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZallerioTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; with attachToParent true the next step adds
    // the view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_zallerio_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZallerioTimeLayoutBinding bind(@NonNull View rootView) {
    // Keeps the most recent id searched, which is what the error message reports.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewZallerioTimeLayoutBinding((LinearLayout) rootView, ivIcon, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if ivIcon is present but tvTime is not, the message names the resource of
    // R.id.tvTime; if ivIcon is absent, tvTime is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
