/*
 * Binds item_obvi_tor_texts_res, a FrameLayout root with a single AppCompatTextView, tvContent.
 * Callers either inflate through one of the overloads or bind a view they already have. On every
 * path, bind checks that the text view exists and wraps both references.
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
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemObviTorTextsResBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind guarantees this is non-null; it is looked up by ID inside the root.
   */
  @NonNull
  public final AppCompatTextView tvContent;

  private ItemObviTorTextsResBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObviTorTextsResBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemObviTorTextsResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given; attaching happens separately below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_obvi_tor_texts_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemObviTorTextsResBinding bind(@NonNull View rootView) {
    int id;
    // If tvContent is absent, the break keeps its ID in id for the error message that follows the
    // block.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a FrameLayout.
      return new ItemObviTorTextsResBinding((FrameLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
