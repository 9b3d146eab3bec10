/*
 * Builds a holder for the item_diy_highlight_select layout: a LinearLayout root with a
 * CircleImageView from the hdodenhof library and an AppCompatTextView. Both inflate overloads
 * delegate to bind, which checks both children by ID before calling the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_diy_highlight_select: one highlight icon and its number.
 */
public final class ItemDiyHighlightSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CircleImageView draws its image clipped to a circle; if the view under this ID is of another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemDiyHighlightSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView circleImage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyHighlightSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyHighlightSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself; with attachToParent true the root is added to parent
    // afterwards, which must then not be null.
    View root = inflater.inflate(R.layout.item_diy_highlight_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyHighlightSelectBinding bind(@NonNull View rootView) {
    int id;
    // circleImage is resolved before tvTitle, and a null result breaks out with id naming the
    // failed lookup, so the exception always reports the first missing view.
    missingId: {
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDiyHighlightSelectBinding((LinearLayout) rootView, circleImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
