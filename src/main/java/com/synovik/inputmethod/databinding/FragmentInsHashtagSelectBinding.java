/*
 * Binds the hashtag-select layout to typed references: a ConstraintLayout root plus a
 * RecyclerView, a FrameLayout, a TextView and a StatusPageView. Both inflate overloads build the
 * tree from R.layout.fragment_ins_hashtag_select and hand its root to bind. bind can also be
 * called directly on a tree that already exists. bind returns an instance only when all four ids
 * resolve and throws otherwise, so a returned instance never has an unset field. Every field is
 * final, so one instance stays tied to one view tree.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentInsHashtagSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHashTagList;

  @NonNull
  public final FrameLayout layoutLockMask;

  @NonNull
  public final TextView btnGetNow;

  @NonNull
  public final StatusPageView statusView;

  private FragmentInsHashtagSelectBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvHashTagList, @NonNull FrameLayout layoutLockMask, @NonNull TextView btnGetNow, @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.rvHashTagList = rvHashTagList;
    this.layoutLockMask = layoutLockMask;
    this.btnGetNow = btnGetNow;
    this.statusView = statusView;
  }

  /**
   * Returns the root as its concrete ConstraintLayout type, narrower than the View that
   * ViewBinding declares, so callers need no cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static FragmentInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root picks up matching LayoutParams.
   * Attachment is deferred to addView so that bind receives the layout's own root rather than the
   * parent. When attachToParent is true, parent must be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentInsHashtagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ins_hashtag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsHashtagSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the view that
    // was not found. Lookups run in field order, so when several views are missing only the first
    // one is reported.
    missingId: {
      id = R.id.rvHashTagList;
      RecyclerView rvHashTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvHashTagList == null) {
        break missingId;
      }

      id = R.id.layoutLockMask;
      FrameLayout layoutLockMask = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockMask == null) {
        break missingId;
      }

      id = R.id.btnGetNow;
      TextView btnGetNow = ViewBindings.findChildViewById(rootView, id);
      if (btnGetNow == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type ends in
      // ClassCastException instead of the missing-view message.
      return new FragmentInsHashtagSelectBinding((ConstraintLayout) rootView, rvHashTagList, layoutLockMask, btnGetNow, statusView);
    }
    // Reached only through a break. getResourceName renders the id as package:id/name, so a
    // missing layoutLockMask gives a message ending in id/layoutLockMask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
