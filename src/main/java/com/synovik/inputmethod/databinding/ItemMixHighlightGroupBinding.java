/*
 * Binds the views of item_mix_highlight_group: a RelativeLayout root with a right-hand image, a
 * RecyclerView and a title. Both inflate methods inflate that layout and pass the result to bind.
 * bind finds the three children in the order ivRight, recyclerView, tvTitle and returns a holder,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemMixHighlightGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor, once all three lookups have returned non-null views.
   */
  private ItemMixHighlightGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivRight, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixHighlightGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixHighlightGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below attaches the view when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mix_highlight_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixHighlightGroupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so leaving the block by break keeps the id of the
    // missing view for the message.
    missingId: {
      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type makes this cast throw
      // ClassCastException.
      return new ItemMixHighlightGroupBinding((RelativeLayout) rootView, ivRight, recyclerView,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
