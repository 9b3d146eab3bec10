/*
 * Wraps the views of the menu_theme_card_new layout so callers reach them through typed fields
 * instead of repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which looks up each required child, casts the root to RelativeLayout and builds the instance.
 * bind can also be called on a tree inflated elsewhere. The fields are set once in the private
 * constructor and never change, so a binding stays tied to the one tree it was built from.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class MenuThemeCardNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIv;

  @NonNull
  public final AppCompatImageView cardAd;

  @NonNull
  public final ImageView cardImage;

  /**
   * This is the root view itself, not a child: bind casts rootView into this field, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout recommedLayout;

  @NonNull
  public final ImageView selected;

  private MenuThemeCardNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionIv,
      @NonNull AppCompatImageView cardAd, @NonNull ImageView cardImage,
      @NonNull RelativeLayout recommedLayout, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.actionIv = actionIv;
    this.cardAd = cardAd;
    this.cardImage = cardImage;
    this.recommedLayout = recommedLayout;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuThemeCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuThemeCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the layout take the parent's layout
    // params without adding it yet. A true attachToParent therefore needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_theme_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuThemeCardNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action_iv;
      ImageView actionIv = ViewBindings.findChildViewById(rootView, id);
      if (actionIv == null) {
        break missingId;
      }

      id = R.id.card_ad;
      AppCompatImageView cardAd = ViewBindings.findChildViewById(rootView, id);
      if (cardAd == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // This cast runs before the selected check, so a root that is not a RelativeLayout fails
      // with ClassCastException even when selected is missing.
      RelativeLayout recommedLayout = (RelativeLayout) rootView;

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new MenuThemeCardNewBinding((RelativeLayout) rootView, actionIv, cardAd, cardImage,
          recommedLayout, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
