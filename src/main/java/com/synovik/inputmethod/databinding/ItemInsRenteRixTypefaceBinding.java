/*
 * Gives typed access to the item_ins_story_font_typeface layout: a FrameLayout root with two image
 * views, a RatioCardView container and a text view. inflate creates the tree and passes it to
 * bind. bind looks up the four children in a fixed order, stops at the first one absent, and
 * constructs the binding only when all four are present. The instance then keeps those views for
 * its whole life.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsRenteRixTypefaceBinding implements ViewBinding {
  /**
   * FrameLayout at the top of the item tree, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDiyTag;

  @NonNull
  public final AppCompatImageView ivFontPlaceHolder;

  /**
   * Container found under id layoutFontContainer, typed as the custom RatioCardView.
   */
  @NonNull
  public final RatioCardView layoutFontContainer;

  @NonNull
  public final AppCompatTextView tvFont;

  /**
   * Private, so every instance comes from bind with all four views already checked.
   */
  private ItemInsRenteRixTypefaceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDiyTag, @NonNull AppCompatImageView ivFontPlaceHolder,
      @NonNull RatioCardView layoutFontContainer, @NonNull AppCompatTextView tvFont) {
    this.rootView = rootView;
    this.ivDiyTag = ivDiyTag;
    this.ivFontPlaceHolder = ivFontPlaceHolder;
    this.layoutFontContainer = layoutFontContainer;
    this.tvFont = tvFont;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsRenteRixTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the root bind receives is the new item itself.
   * addView then runs only for a true flag, which needs a non-null parent.
   */
  @NonNull
  public static ItemInsRenteRixTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_font_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsRenteRixTypefaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Lookups run ivDiyTag, ivFontPlaceHolder, layoutFontContainer, tvFont. Example: if the first
    // two are found and layoutFontContainer is absent, id is R.id.layoutFontContainer at the
    // break, tvFont is never searched for, and the message names layoutFontContainer.
    missingId: {
      id = R.id.ivDiyTag;
      AppCompatImageView ivDiyTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDiyTag == null) {
        break missingId;
      }

      id = R.id.ivFontPlaceHolder;
      AppCompatImageView ivFontPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFontPlaceHolder == null) {
        break missingId;
      }

      id = R.id.layoutFontContainer;
      RatioCardView layoutFontContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFontContainer == null) {
        break missingId;
      }

      // Last check. Getting past it means all four views exist.
      id = R.id.tvFont;
      AppCompatTextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after the lookups, so a wrong root type surfaces as
      // ClassCastException only once all four children were found.
      return new ItemInsRenteRixTypefaceBinding((FrameLayout) rootView, ivDiyTag,
          ivFontPlaceHolder, layoutFontContainer, tvFont);
    }
    // Only the first missing id is reported, so a layout missing several views has to be corrected
    // one name at a time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
