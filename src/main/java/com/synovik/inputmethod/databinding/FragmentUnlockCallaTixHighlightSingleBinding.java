/*
 * Holds typed references to the views of the fragment_unlock_calla_tix_highlight_single layout,
 * whose root is a FrameLayout. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each required child by ID in a fixed order, and either builds the binding or
 * throws with the name of the first ID it could not find. Three included sub-layouts
 * (includeHeader, proDownload and progressLoading) are exposed as their own binding objects rather
 * than as plain views. All fields are final and set once, so a binding always refers to one view
 * tree.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentUnlockCallaTixHighlightSingleBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is kept private so callers reach it only
   * through that method.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewTop;

  @NonNull
  public final ViewHighlightUnlockHeaderBinding includeHeader;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final LinearLayout llUnlockGroup;

  @NonNull
  public final LinearLayout llUnlockNext;

  @NonNull
  public final LinearLayout llUnlockVip;

  @NonNull
  public final AppCompatTextView btnSaveAll;

  @NonNull
  public final ViewDownloadProgressBinding proDownload;

  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentUnlockCallaTixHighlightSingleBinding(@NonNull FrameLayout rootView, @NonNull View viewTop, @NonNull ViewHighlightUnlockHeaderBinding includeHeader, @NonNull RecyclerView recyclerList, @NonNull LinearLayout llUnlockGroup, @NonNull LinearLayout llUnlockNext, @NonNull LinearLayout llUnlockVip, @NonNull AppCompatTextView btnSaveAll, @NonNull ViewDownloadProgressBinding proDownload, @NonNull ViewProgressLoadingBinding progressLoading) {
    this.rootView = rootView;
    this.viewTop = viewTop;
    this.includeHeader = includeHeader;
    this.recyclerList = recyclerList;
    this.llUnlockGroup = llUnlockGroup;
    this.llUnlockNext = llUnlockNext;
    this.llUnlockVip = llUnlockVip;
    this.btnSaveAll = btnSaveAll;
    this.proDownload = proDownload;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentUnlockCallaTixHighlightSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockCallaTixHighlightSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it, and the view is then added by hand below. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_unlock_calla_tix_highlight_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockCallaTixHighlightSingleBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still names the view that was not
    // found, and the code after the block turns it into the exception message.
    int id;
    // Any lookup that returns null breaks out of this labeled block, which skips the return and
    // falls through to the throw below.
    missingId: {
      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.includeHeader;
      View includeHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderView == null) {
        break missingId;
      }
      // The included header is wrapped by its own binding class, so its inner views are reached
      // through includeHeader rather than from this root.
      ViewHighlightUnlockHeaderBinding includeHeader = ViewHighlightUnlockHeaderBinding.bind(includeHeaderView);

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.llUnlockGroup;
      LinearLayout llUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockGroup == null) {
        break missingId;
      }

      id = R.id.llUnlockNext;
      LinearLayout llUnlockNext = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNext == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      LinearLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.btnSaveAll;
      AppCompatTextView btnSaveAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.proDownload;
      View proDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (proDownloadView == null) {
        break missingId;
      }
      ViewDownloadProgressBinding proDownload = ViewDownloadProgressBinding.bind(proDownloadView);

      id = R.id.progressLoading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentUnlockCallaTixHighlightSingleBinding((FrameLayout) rootView, viewTop, includeHeader, recyclerList, llUnlockGroup, llUnlockNext, llUnlockVip, btnSaveAll, proDownload, progressLoading);
    }
    // Reached only by a break. For example, if recyclerList is absent, id still equals
    // R.id.recyclerList, and getResourceName yields its full name in package:type/entry form,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
