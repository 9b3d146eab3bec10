/*
 * Turns the item_diy_highlight layout into a holder of its FrameLayout root, a background View, a
 * RecyclerView and an image view. Inflation always ends in bind, which resolves the three children
 * by ID and throws if any is missing, so a holder is never built with a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_diy_highlight: a highlight set's icon row with its selection background and tick.
 */
public final class ItemDiyHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewBg;

  /**
   * Only the RecyclerView reference is kept; no adapter or layout manager is set here, so the
   * caller has to supply them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView ivSelect;

  private ItemDiyHighlightBinding(@NonNull FrameLayout rootView, @NonNull View viewBg,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView ivSelect) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.recyclerView = recyclerView;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself;
    // attachToParent true then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run viewBg, recyclerView, ivSelect; the first miss exits the block with id left at
    // that ID for the error message below.
    missingId: {
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new ItemDiyHighlightBinding((FrameLayout) rootView, viewBg, recyclerView, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
