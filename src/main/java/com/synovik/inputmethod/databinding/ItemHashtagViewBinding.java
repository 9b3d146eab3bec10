/*
 * Binds R.layout.item_hashtag_view and exposes six descendant views of its FrameLayout root: the
 * flRoot FrameLayout, the llTop LinearLayout, the tvTitle, tvGet and tvCopy TextViews and a
 * RecyclerView. bind looks them up one at a time, and the binding is built only once all six are
 * found. inflate adds only layout inflation and optional attaching in front of bind.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHashtagViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found among the root's descendants by ID rather than being the root itself, so it is a
   * different view from the private rootView that getRoot returns.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvCopy;

  private ItemHashtagViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot, @NonNull LinearLayout llTop, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView, @NonNull TextView tvGet, @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.llTop = llTop;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
    this.tvGet = tvGet;
    this.tvCopy = tvCopy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashtagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashtagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hashtag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashtagViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one. When a break leaves the
    // block, the exception names the first absent view in that order, and later views are not
    // searched.
    missingId: {
      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvGet;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      return new ItemHashtagViewBinding((FrameLayout) rootView, flRoot, llTop, tvTitle, recyclerView, tvGet, tvCopy);
    }
    // getResourceName turns the numeric ID back into its package:type/entry form for the message.
    // For example, a missing tvGet is reported by its full resource name rather than as a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
