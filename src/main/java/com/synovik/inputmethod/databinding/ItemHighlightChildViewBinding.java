/*
 * Holds the FrameLayout root of the layout and the CircleImageView found under it, and is built
 * only through bind, whether the caller inflates a fresh copy or passes a view it already has. The
 * two inflate methods differ only in how the new root relates to a parent container.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_highlight_child_view: one round highlight icon.
 */
public final class ItemHighlightChildViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  private ItemHighlightChildViewBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView circleImage) {
    this.rootView = rootView;
    this.circleImage = circleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params without adding it. The explicit addView below then attaches it when asked, so
    // a null parent must come with false.
    View root = inflater.inflate(R.layout.item_highlight_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightChildViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // circleImage is the single required child. If it is absent, the break skips construction
      // and the resource name of R.id.circleImage goes into the NullPointerException message.
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      return new ItemHighlightChildViewBinding((FrameLayout) rootView, circleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
