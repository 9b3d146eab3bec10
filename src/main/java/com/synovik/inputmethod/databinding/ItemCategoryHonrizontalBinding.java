/*
 * Inflates item_category_honrizontal and holds its root FrameLayout with a RatioCardView, a
 * TextView and a RatioImageView found under container, content and cover. bind looks them up in
 * that order; the first absent one ends the block and becomes the id in the thrown message.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemCategoryHonrizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioCardView container;

  @NonNull
  public final TextView content;

  @NonNull
  public final RatioImageView cover;

  private ItemCategoryHonrizontalBinding(@NonNull FrameLayout rootView,
      @NonNull RatioCardView container, @NonNull TextView content, @NonNull RatioImageView cover) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_category_honrizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryHonrizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      RatioCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Unlike its neighbours, this id comes from com.alex.max.R.id. The layout must carry that
      // id, or the lookup returns null.
      id = com.alex.max.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        // Reached only after container and content were found, so a break here reports cover.
        break missingId;
      }

      // The root is cast rather than looked up and must be a FrameLayout, or this throws
      // ClassCastException.
      return new ItemCategoryHonrizontalBinding((FrameLayout) rootView, container, content,
          cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout lacking one of these views have to catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
