/*
 * Binds the recommend_text_layout_card layout, a RelativeLayout root that holds a
 * LayoutSensitiveTextView and a FrameLayout named selected. bind finds those two children by id
 * and takes the root itself as recommedTextLayout. It throws with the resource name of the first
 * absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.LayoutSensitiveTextView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class RecommendTextLayoutCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutSensitiveTextView cardImageText;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout recommedTextLayout;

  @NonNull
  public final FrameLayout selected;

  private RecommendTextLayoutCardBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutSensitiveTextView cardImageText, @NonNull RelativeLayout recommedTextLayout,
      @NonNull FrameLayout selected) {
    this.rootView = rootView;
    this.cardImageText = cardImageText;
    this.recommedTextLayout = recommedTextLayout;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendTextLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendTextLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters here. When attachToParent is true, the addView
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.recommend_text_layout_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendTextLayoutCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card_image_text;
      LayoutSensitiveTextView cardImageText = ViewBindings.findChildViewById(rootView, id);
      if (cardImageText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot leave the block, and id keeps
      // the value it had after the first lookup.
      RelativeLayout recommedTextLayout = (RelativeLayout) rootView;

      // If card_image_text is present but selected is not, id now holds R.id.selected, and that is
      // the name in the exception.
      id = R.id.selected;
      FrameLayout selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new RecommendTextLayoutCardBinding((RelativeLayout) rootView, cardImageText,
          recommedTextLayout, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
