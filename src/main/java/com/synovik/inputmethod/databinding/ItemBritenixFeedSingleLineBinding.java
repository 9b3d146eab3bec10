/*
 * Binds the item_britenix_feed_single_line layout, rooted at a ConstraintLayout, to two TextViews
 * and three AppCompatImageViews. These share their ids and types with
 * ItemBritenixFeedMultiLineBinding; only the inflated layout differs. Both inflate overloads
 * delegate to bind. bind looks the children up in order and stops at the first missing one.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemBritenixFeedSingleLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final AppCompatImageView imgDownload;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView ivIconTag;

  private ItemBritenixFeedSingleLineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPreview, @NonNull AppCompatImageView imgDownload, @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView ivIconTag) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPreview = tvPreview;
    this.imgDownload = imgDownload;
    this.imgDelete = imgDelete;
    this.ivIconTag = ivIconTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixFeedSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBritenixFeedSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; addView runs only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_britenix_feed_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixFeedSingleLineBinding bind(@NonNull View rootView) {
    int id;
    // The search order is tvName, tvPreview, imgDownload, imgDelete, ivIconTag. The first one not
    // found breaks out: if tvPreview and imgDelete were both missing, the message names tvPreview.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.imgDownload;
      // The generic lookup casts to AppCompatImageView, so a mismatched view type under this id
      // throws ClassCastException.
      AppCompatImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.ivIconTag;
      AppCompatImageView ivIconTag = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTag == null) {
        break missingId;
      }

      // Built only when every child exists; the cast requires a ConstraintLayout root.
      return new ItemBritenixFeedSingleLineBinding((ConstraintLayout) rootView, tvName, tvPreview, imgDownload, imgDelete, ivIconTag);
    }
    // id holds the failing lookup; its resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
