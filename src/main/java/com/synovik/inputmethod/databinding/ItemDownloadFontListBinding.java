/*
 * Binds the item_download_font_list layout to typed fields over a FrameLayout root. inflate
 * creates the layout and passes its root to bind. bind looks up five ids in order: a nested
 * FrameLayout, a LinearLayout, a font-name text view and two image views. It throws, naming the
 * first absent id, before any holder is created.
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

public final class ItemDownloadFontListBinding implements ViewBinding {
  /**
   * Returned by getRoot. The root must itself be a FrameLayout, separate from the nested flAdd
   * container.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAdd;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvFontName;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final ImageView imgDelete;

  /**
   * Private; instances come only from bind once every lookup is non-null.
   */
  private ItemDownloadFontListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAdd, @NonNull LinearLayout llContent, @NonNull TextView tvFontName, @NonNull ImageView imgEdit, @NonNull ImageView imgDelete) {
    this.rootView = rootView;
    this.flAdd = flAdd;
    this.llContent = llContent;
    this.tvFontName = tvFontName;
    this.imgEdit = imgEdit;
    this.imgDelete = imgDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadFontListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The root is added afterwards when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_download_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadFontListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break names the absent view. For example, if flAdd
    // and llContent are found but tvFontName is not, the message names tvFontName.
    missingId: {
      id = R.id.flAdd;
      FrameLayout flAdd = ViewBindings.findChildViewById(rootView, id);
      if (flAdd == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvFontName;
      TextView tvFontName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontName == null) {
        break missingId;
      }

      id = R.id.imgEdit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      return new ItemDownloadFontListBinding((FrameLayout) rootView, flAdd, llContent, tvFontName, imgEdit, imgDelete);
    }
    // Runs only after a break and turns the failing id into a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
