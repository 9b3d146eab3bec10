/*
 * Binds the menu_theme_customize_item layout, a RatioLinearLayout root with a preview image and a
 * name label. inflate builds the tree and forwards it to bind, which finds previewIV and then
 * tvName and stops at the first one absent. On success it wraps the root and both children in a
 * holder whose fields never change.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioLinearLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class MenuThemeCustomizeItemBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final AppCompatImageView previewIV;

  @NonNull
  public final TextView tvName;

  private MenuThemeCustomizeItemBinding(@NonNull RatioLinearLayout rootView,
      @NonNull AppCompatImageView previewIV, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.previewIV = previewIV;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemeCustomizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemeCustomizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_theme_customize_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemeCustomizeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.previewIV;
      AppCompatImageView previewIV = ViewBindings.findChildViewById(rootView, id);
      if (previewIV == null) {
        break missingId;
      }

      id = R.id.tvName;
      // This lookup is reached only after previewIV was found. If only tvName is absent the
      // exception names tvName, but if both are absent it names previewIV, since the lookup order
      // decides which id is reported.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new MenuThemeCustomizeItemBinding((RatioLinearLayout) rootView, previewIV, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
