/*
 * Exposes the FrameLayout root, the flGroup FrameLayout and a RecyclerView, with bind as the one
 * path that locates them and each inflate overload delegating to it. Nothing here configures the
 * RecyclerView; the binding only hands it over.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_highlight_guide: a highlight guide card holding its icon grid.
 */
public final class ItemHighlightGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGroup;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHighlightGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGroup,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.flGroup = flGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always created unattached. A true attachToParent adds it afterwards and
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_highlight_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flGroup is looked up before recyclerView, so if both are missing the message names
      // flGroup. A missing recyclerView is reported only after flGroup was found.
      id = R.id.flGroup;
      FrameLayout flGroup = ViewBindings.findChildViewById(rootView, id);
      if (flGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a wrong root type surfaces as
      // ClassCastException only when both children exist.
      return new ItemHighlightGuideBinding((FrameLayout) rootView, flGroup, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
