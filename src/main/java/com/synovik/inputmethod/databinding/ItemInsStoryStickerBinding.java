/*
 * Gives typed access to the story sticker item: a RatioFrameLayout root holding one
 * AppCompatImageView under id tvContent. inflate creates the tree and passes it to bind. bind
 * finds that child, fails with its id name if it is absent, and otherwise stores it with the root.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioFrameLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsStoryStickerBinding implements ViewBinding {
  @NonNull
  private final RatioFrameLayout rootView;

  /**
   * Holds an AppCompatImageView even though its id is tvContent, so callers use image methods on
   * it, not text ones.
   */
  @NonNull
  public final AppCompatImageView tvContent;

  private ItemInsStoryStickerBinding(@NonNull RatioFrameLayout rootView,
      @NonNull AppCompatImageView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view, so the root goes to bind unchanged. addView then runs
   * only for a true flag, which needs a non-null parent.
   */
  @NonNull
  public static ItemInsStoryStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryStickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // On a miss id is R.id.tvContent, the only id looked up, so the message names tvContent.
    missingId: {
      id = R.id.tvContent;
      AppCompatImageView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a RatioFrameLayout, and the child must be an AppCompatImageView for the
      // assignment above to succeed. Other types throw ClassCastException.
      return new ItemInsStoryStickerBinding((RatioFrameLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
