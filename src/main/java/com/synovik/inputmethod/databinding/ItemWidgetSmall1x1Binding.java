/*
 * Inflates item_widget_small1x1 and binds its FrameLayout root to two required children: the
 * ivContent image and the elementContainer FrameLayout. Callers inflate through one of the two
 * overloads or hand an existing view to bind. In either case, bind finds each child once and
 * either returns a complete binding or throws.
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

public final class ItemWidgetSmall1x1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final FrameLayout elementContainer;

  private ItemWidgetSmall1x1Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivContent, @NonNull FrameLayout elementContainer) {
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
  public static ItemWidgetSmall1x1Binding inflate(@NonNull LayoutInflater inflater) {
    // A parentless root keeps no layout params from the layout file until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetSmall1x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The explicit addView below is what
    // attaches the root, and only when requested.
    View root = inflater.inflate(R.layout.item_widget_small1x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetSmall1x1Binding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so when a lookup returns null the label break carries
    // that exact id to the error message below.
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

      // The layout root must be a FrameLayout for this cast to succeed.
      return new ItemWidgetSmall1x1Binding((FrameLayout) rootView, ivContent, elementContainer);
    }
    // For example, a layout lacking elementContainer passes the ivContent lookup, then breaks with
    // id set to elementContainer's id, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
