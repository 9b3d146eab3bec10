/*
 * Inflates item_widget_big_group1x1 and holds typed references to its LinearLayout root and to two
 * image and container pairs: ivContent1 with elementContainer1, and ivContent2 with
 * elementContainer2. Both inflate overloads end in bind. bind looks each child up once, so callers
 * read the public fields instead of searching the tree again. If any of the four ids is missing,
 * bind throws rather than return a partly filled binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemWidgetBigGroup1x1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContent1;

  @NonNull
  public final FrameLayout elementContainer1;

  @NonNull
  public final ImageView ivContent2;

  @NonNull
  public final FrameLayout elementContainer2;

  private ItemWidgetBigGroup1x1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivContent1, @NonNull FrameLayout elementContainer1, @NonNull ImageView ivContent2, @NonNull FrameLayout elementContainer2) {
    this.rootView = rootView;
    this.ivContent1 = ivContent1;
    this.elementContainer1 = elementContainer1;
    this.ivContent2 = ivContent2;
    this.elementContainer2 = elementContainer2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBigGroup1x1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params named on the layout root have no parent to resolve
    // against, so they are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBigGroup1x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflated root, not the parent, comes
    // back for bind. The root is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_widget_big_group1x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBigGroup1x1Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so a break leaves it naming the first view not
    // found. Lookups follow field order. If ivContent2 and elementContainer2 are both absent, the
    // error names ivContent2, and elementContainer2 is never searched.
    missingId: {
      id = R.id.ivContent1;
      ImageView ivContent1 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent1 == null) {
        break missingId;
      }

      id = R.id.elementContainer1;
      FrameLayout elementContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer1 == null) {
        break missingId;
      }

      id = R.id.ivContent2;
      ImageView ivContent2 = ViewBindings.findChildViewById(rootView, id);
      if (ivContent2 == null) {
        break missingId;
      }

      id = R.id.elementContainer2;
      FrameLayout elementContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer2 == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout. Any other root type fails here with a
      // ClassCastException.
      return new ItemWidgetBigGroup1x1Binding((LinearLayout) rootView, ivContent1, elementContainer1, ivContent2, elementContainer2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
