/*
 * Binds the views of the item_mix_highlight layout: a FrameLayout root holding a drag container, a
 * circular icon, a horizontal list and three text views. Callers either inflate the layout through
 * one of the two inflate methods, both of which end in bind, or call bind on a view they already
 * have. bind looks up each required child in a fixed order and builds the holder only when all are
 * found. Otherwise it throws, naming the first absent id. All fields are final, so a holder keeps
 * the views found at bind time.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.HorizontalRecyclerView;
import com.bralerix.widget.drag.DragContainer;

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemMixHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DragContainer dragRecyclerView;

  /**
   * flRoot is not looked up by id: bind passes the root view itself, so flRoot and getRoot()
   * return the same object.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvGet;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view.
   */
  private ItemMixHighlightBinding(@NonNull FrameLayout rootView,
      @NonNull DragContainer dragRecyclerView, @NonNull FrameLayout flRoot,
      @NonNull CircleImageView ivIcon, @NonNull HorizontalRecyclerView recyclerView,
      @NonNull AppCompatTextView tvCount, @NonNull AppCompatTextView tvGet,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dragRecyclerView = dragRecyclerView;
    this.flRoot = flRoot;
    this.ivIcon = ivIcon;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvGet = tvGet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMixHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching the view. Attaching happens below, only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_mix_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixHighlightBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id holding the first missing view. The code
    // after the block turns that id into the error message.
    missingId: {
      id = R.id.dragRecyclerView;
      DragContainer dragRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dragRecyclerView == null) {
        break missingId;
      }

      // The root doubles as flRoot. The cast requires the layout's root to be a FrameLayout,
      // otherwise it throws ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_get;
      AppCompatTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMixHighlightBinding((FrameLayout) rootView, dragRecyclerView, flRoot, ivIcon,
          recyclerView, tvCount, tvGet, tvTitle);
    }
    // For example, if only tv_get is absent, the lookups for dragRecyclerView through tv_count
    // succeed and id ends as R.id.tv_get. getResourceName then gives that id's full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
