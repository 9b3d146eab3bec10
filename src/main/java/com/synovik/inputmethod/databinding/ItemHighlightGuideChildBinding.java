/*
 * Collects the FrameLayout root, a CircleImageView and an AppCompatTextView named tvCoverCount
 * from R.layout.item_highlight_guide_child. Both children must exist before bind returns. The
 * inflate overloads only create the root and optionally attach it, then defer to bind, so a layout
 * that lacks either ID makes every entry point throw at runtime.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_highlight_guide_child: one icon of a highlight guide card and its overflow count.
 */
public final class ItemHighlightGuideChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatTextView tvCoverCount;

  private ItemHighlightGuideChildBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView circleImage, @NonNull AppCompatTextView tvCoverCount) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.tvCoverCount = tvCoverCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightGuideChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightGuideChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_guide_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightGuideChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first and the count text second, and whichever is missing first
      // supplies the id whose name is thrown.
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.tvCoverCount;
      AppCompatTextView tvCoverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverCount == null) {
        break missingId;
      }

      // Reaching here means both children are non-null, which is what lets the fields carry
      // @NonNull; only the root cast can still fail.
      return new ItemHighlightGuideChildBinding((FrameLayout) rootView, circleImage, tvCoverCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
