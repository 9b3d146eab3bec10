/*
 * Inflates the item_cool_font_content_feed_preview layout and exposes its FrameLayout root with
 * one required child, the tvContent TextView. Callers use either inflate overload or pass an
 * existing view to bind, and bind throws if tvContent is missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemZalleRioContentFeedPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  private ItemZalleRioContentFeedPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioContentFeedPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioContentFeedPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated layout is item_cool_font_content_feed_preview. Because attach is false, the
    // root itself is returned for bind, and attachment happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cool_font_content_feed_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioContentFeedPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      // tvContent is searched for once here. A null result leaves the block with id still set to
      // its id.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws.
      return new ItemZalleRioContentFeedPreviewBinding((FrameLayout) rootView, tvContent);
    }
    // The resource name of tvContent's id makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
