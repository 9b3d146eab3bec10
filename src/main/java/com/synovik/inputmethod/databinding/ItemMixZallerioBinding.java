/*
 * Binds item_mix_zallerio, a RelativeLayout root with two image views and a text preview. The root
 * is exposed twice: getRoot() returns the private rootView_, and the public rootView field holds
 * the same object, set in bind from the cast root. bind looks up ivIconTag, ivStatus and tvPreview
 * in that order. It throws a NullPointerException naming the first absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Holds the views of item_mix_zallerio, found once in bind.
 */
public final class ItemMixZallerioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final AppCompatImageView ivIconTag;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * This field is the layout's root, not a child, and is the same instance that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView tvPreview;

  /**
   * Only bind calls this constructor, passing the same root view for both rootView_ and rootView.
   */
  private ItemMixZallerioBinding(@NonNull RelativeLayout rootView_,
      @NonNull AppCompatImageView ivIconTag, @NonNull AppCompatImageView ivStatus,
      @NonNull RelativeLayout rootView, @NonNull AppCompatTextView tvPreview) {
    this.rootView_ = rootView_;
    this.ivIconTag = ivIconTag;
    this.ivStatus = ivStatus;
    this.rootView = rootView;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemMixZallerioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixZallerioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. addView attaches the view when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mix_zallerio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixZallerioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIconTag;
      AppCompatImageView ivIconTag = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTag == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // rootView1 is the parameter itself, cast, and fills the public rootView field. The cast
      // needs a RelativeLayout root, otherwise it throws ClassCastException.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tvPreview;
      AppCompatTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      return new ItemMixZallerioBinding((RelativeLayout) rootView, ivIconTag, ivStatus, rootView1,
          tvPreview);
    }
    // id holds whichever lookup failed. For example, it is R.id.tvPreview when both images exist
    // but the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
