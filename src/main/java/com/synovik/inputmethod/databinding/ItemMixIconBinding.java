/*
 * Binds the views of item_mix_icon: a FrameLayout root containing a content view, a preview image
 * and two text views. The inflate methods load the layout and hand it to bind, which can also be
 * called directly on an existing view. bind searches for the children in the order content,
 * ivPreview, tv_get, tv_title. It builds a holder only when every one is present; the first
 * failure ends the search and its id is reported in the thrown exception.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;

public final class ItemMixIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * content is typed as a plain View, so using any subtype-specific method needs a cast by the
   * caller.
   */
  @NonNull
  public final View content;

  /**
   * bind passes the root for both this field and rootView, so flRoot and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemMixIconBinding(@NonNull FrameLayout rootView, @NonNull View content,
      @NonNull FrameLayout flRoot, @NonNull AppCompatImageView ivPreview,
      @NonNull AppCompatTextView tvGet, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.flRoot = flRoot;
    this.ivPreview = ivPreview;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with the app's full R name because the R imported in this class is
    // com.alex.max.R.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.item_mix_icon, parent,
        false);
    // When attachToParent is true, parent must be non-null for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content id comes from the com.alex.max resources, the others from the app's own.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, otherwise it throws
      // ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.tv_get;
      AppCompatTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMixIconBinding((FrameLayout) rootView, content, flRoot, ivPreview, tvGet,
          tvTitle);
    }
    // id here is whichever lookup failed. For example, if only tv_title is missing, the three
    // earlier lookups succeed and the message ends with tv_title's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
