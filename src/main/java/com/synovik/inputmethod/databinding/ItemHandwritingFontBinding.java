/*
 * Binds the item_handwriting_font layout, a LinearLayout row with six children: font name and
 * preview TextViews, share, edit and delete ImageViews, and an apply TextView. bind resolves them
 * in that order. The first missing one ends the search and is named in the thrown
 * NullPointerException, so later IDs are never checked. A returned binding therefore holds all six
 * views, none null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHandwritingFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFontName;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvApply;

  /**
   * Private constructor; bind calls it only after all six lookups succeed, and the final fields
   * cannot be reassigned afterwards.
   */
  private ItemHandwritingFontBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFontName, @NonNull TextView tvPreview, @NonNull ImageView ivShare, @NonNull ImageView ivEdit, @NonNull ImageView ivDelete, @NonNull TextView tvApply) {
    this.rootView = rootView;
    this.tvFontName = tvFontName;
    this.tvPreview = tvPreview;
    this.ivShare = ivShare;
    this.ivEdit = ivEdit;
    this.ivDelete = ivDelete;
    this.tvApply = tvApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHandwritingFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHandwritingFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent contributes only layout params; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_handwriting_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHandwritingFontBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching. For example, if ivEdit is absent, tvFontName,
    // tvPreview and ivShare are found and the break leaves id at R.id.ivEdit. ivDelete and tvApply
    // are then never looked up.
    missingId: {
      id = R.id.tvFontName;
      TextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      // Requires a LinearLayout root, else ClassCastException.
      return new ItemHandwritingFontBinding((LinearLayout) rootView, tvFontName, tvPreview, ivShare, ivEdit, ivDelete, tvApply);
    }
    // getResourceName maps the int ID back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
