/*
 * Inflates item_widget_rect1x2 and binds its FrameLayout root to two required children: the
 * ivContent image and the elementContainer FrameLayout. Both inflate overloads route through bind.
 * bind searches for each child once and stores it in a final field, or throws naming the first
 * child it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemWidgetRect1x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final FrameLayout elementContainer;

  private ItemWidgetRect1x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivContent, @NonNull FrameLayout elementContainer) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.elementContainer = elementContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetRect1x2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root returned here has no parent, so its layout params from the layout file are not
    // applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetRect1x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the new root rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.item_widget_rect1x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetRect1x2Binding bind(@NonNull View rootView) {
    int id;
    // ivContent is checked before elementContainer. If both are absent, the exception names
    // ivContent, since the block is left before id changes.
    missingId: {
      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      // Built only after both lookups succeeded. The root must be a FrameLayout or this cast
      // throws.
      return new ItemWidgetRect1x2Binding((FrameLayout) rootView, ivContent, elementContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
