/*
 * Wraps theme_pack_guide_item_img, a layout made of one ImageView, which getRoot returns directly.
 * Binding involves no id lookups: bind checks for a null view and casts it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ThemePackGuideItemImgBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ThemePackGuideItemImgBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePackGuideItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout params are dropped and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePackGuideItemImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_pack_guide_item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePackGuideItemImgBinding bind(@NonNull View rootView) {
    // The only failure bind reports itself; a root that is not an ImageView fails instead at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ThemePackGuideItemImgBinding((ImageView) rootView);
  }
}
