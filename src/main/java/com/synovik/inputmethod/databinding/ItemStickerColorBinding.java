/*
 * Exposes the four children of item_sticker_color under its FrameLayout root, so a caller can
 * style one swatch and toggle its overlays. The inflate overloads feed bind. bind looks up
 * bgCircle, circleImage, ivSelected and ivLock in that order and constructs the holder only when
 * every one exists. A missing child is reported by resource name through a NullPointerException.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_sticker_color: one colour swatch with its selection ring, tick and lock.
 */
public final class ItemStickerColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any element carrying this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View bgCircle;

  /**
   * The CircleImageView class comes from the de.hdodenhof library, so the element with this ID
   * must be that class for the typed reference to be valid.
   */
  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView ivLock;

  private ItemStickerColorBinding(@NonNull FrameLayout rootView, @NonNull View bgCircle,
      @NonNull CircleImageView circleImage, @NonNull AppCompatImageView ivSelected,
      @NonNull AppCompatImageView ivLock) {
    this.rootView = rootView;
    this.bgCircle = bgCircle;
    this.circleImage = circleImage;
    this.ivSelected = ivSelected;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sticker_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored before its lookup, so the break target names exactly the view that
      // failed; with both ivSelected and ivLock missing, only ivSelected is reported.
      id = R.id.bgCircle;
      View bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      // Reached once all four views are found; the cast requires a FrameLayout root.
      return new ItemStickerColorBinding((FrameLayout) rootView, bgCircle, circleImage, ivSelected,
          ivLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
