/*
 * Exposes the views of the item_liked_theme layout as final fields: a delete button, a
 * RoundedRatioImageView named themeIV and an ImageView named vipIV under a RelativeLayout root.
 * Inflation and binding share one path: inflate produces the root, and bind resolves the three
 * children in declaration order before calling the private constructor. As a result every instance
 * holds non-null references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RoundedRatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemLikedThemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton deleteBtn;

  @NonNull
  public final RoundedRatioImageView themeIV;

  @NonNull
  public final ImageView vipIV;

  private ItemLikedThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton deleteBtn, @NonNull RoundedRatioImageView themeIV,
      @NonNull ImageView vipIV) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.themeIV = themeIV;
    this.vipIV = vipIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikedThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikedThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so the returned binding's root
    // is the inflated layout root in both cases. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_liked_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikedThemeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that, after a break, it holds the id that failed.
    // With deleteBtn present but themeIV absent, the message names themeIV even if vipIV is also
    // absent.
    missingId: {
      id = R.id.deleteBtn;
      AppCompatImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.themeIV;
      RoundedRatioImageView themeIV = ViewBindings.findChildViewById(rootView, id);
      if (themeIV == null) {
        break missingId;
      }

      id = R.id.vipIV;
      ImageView vipIV = ViewBindings.findChildViewById(rootView, id);
      if (vipIV == null) {
        break missingId;
      }

      return new ItemLikedThemeBinding((RelativeLayout) rootView, deleteBtn, themeIV, vipIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
