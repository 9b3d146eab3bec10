/*
 * Binds the item_font_complete_view layout, a FrameLayout whose only required child is a FontView
 * from the handwriting view package. bind resolves that view by ID and throws, naming the ID, when
 * it is not under the root.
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
import com.bralerix.handwriting.view.FontView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemFontCompleteViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontView fontView;

  private ItemFontCompleteViewBinding(@NonNull FrameLayout rootView, @NonNull FontView fontView) {
    this.rootView = rootView;
    this.fontView = fontView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the optional addView below attaches it, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_font_complete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontCompleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fontView;
      // The result is assigned as a FontView without a check, so a view with this ID of another
      // class would throw ClassCastException here.
      FontView fontView = ViewBindings.findChildViewById(rootView, id);
      if (fontView == null) {
        break missingId;
      }

      // Needs a FrameLayout root, else ClassCastException.
      return new ItemFontCompleteViewBinding((FrameLayout) rootView, fontView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
