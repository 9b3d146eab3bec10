/*
 * Holds a FrameLayout root and its two required children, a RecyclerView and a StatusPageView,
 * from the fragment_ins_story_list layout. inflate creates the tree and bind resolves both ids,
 * constructing the holder only when neither is missing. Otherwise bind throws NullPointerException
 * naming the absent id.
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
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentInsStoryListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusPageView pageStatus;

  private FragmentInsStoryListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull StatusPageView pageStatus) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.pageStatus = pageStatus;
  }

  /**
   * Gives the root with its FrameLayout type; the field itself stays private.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends LayoutParams during inflation; when attachToParent is true it must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentInsStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ins_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsStoryListBinding bind(@NonNull View rootView) {
    int id;
    // recyclerView is resolved before pageStatus, so if both are missing the message names
    // recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException for any other root type.
      return new FragmentInsStoryListBinding((FrameLayout) rootView, recyclerView, pageStatus);
    }
    // id is whichever lookup last ran, which here is always the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
