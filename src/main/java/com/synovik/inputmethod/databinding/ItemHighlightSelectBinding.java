/*
 * Binds R.layout.item_highlight_select with a LinearLayout root, an ImageView and a TextView named
 * tvTitle. Construction goes only through bind, which checks both children before the root cast.
 * The two inflate overloads differ only in parent handling.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHighlightSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so any ImageView carrying the circleImage ID satisfies the lookup.
   */
  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final TextView tvTitle;

  private ItemHighlightSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView circleImage, @NonNull TextView tvTitle) {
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
  public static ItemHighlightSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. The inflater never attaches the view itself and
    // leaves that to the check below.
    View root = inflater.inflate(R.layout.item_highlight_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleImage;
      ImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when both children were found.
      return new ItemHighlightSelectBinding((LinearLayout) rootView, circleImage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
