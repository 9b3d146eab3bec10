/*
 * Gives typed access to the item_ins_story_font_texture layout: a FrameLayout root holding an
 * image view and a RatioFrameLayout container. inflate builds the tree and passes it to bind. bind
 * looks up the two children in a fixed order and stops at the first one missing. It builds the
 * binding only when both are found, so neither public field is ever null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioFrameLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsRenteRixTextureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTexture;

  /**
   * Container view found under id layoutTextureContainer, typed as the custom RatioFrameLayout.
   */
  @NonNull
  public final RatioFrameLayout layoutTextureContainer;

  private ItemInsRenteRixTextureBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivTexture, @NonNull RatioFrameLayout layoutTextureContainer) {
    this.rootView = rootView;
    this.ivTexture = ivTexture;
    this.layoutTextureContainer = layoutTextureContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsRenteRixTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater. Attaching happens afterwards, and only
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemInsRenteRixTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_font_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsRenteRixTextureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // id is set again before each lookup, so at the break it names the view that failed. If both
    // views are absent, only ivTexture is reported, because the second lookup never runs.
    missingId: {
      id = R.id.ivTexture;
      AppCompatImageView ivTexture = ViewBindings.findChildViewById(rootView, id);
      if (ivTexture == null) {
        break missingId;
      }

      // Reached only when ivTexture was found. If this lookup fails, the message names
      // layoutTextureContainer.
      id = R.id.layoutTextureContainer;
      RatioFrameLayout layoutTextureContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextureContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A different root type throws ClassCastException even
      // if both children were found.
      return new ItemInsRenteRixTextureBinding((FrameLayout) rootView, ivTexture,
          layoutTextureContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
