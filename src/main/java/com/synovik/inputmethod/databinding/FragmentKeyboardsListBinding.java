/*
 * Holds the fragment_keyboards_list layout's FrameLayout root with its RecyclerView and
 * StatusPageView. inflate creates the tree and bind looks up the two ids, returning the holder
 * only when both resolve and throwing with the missing id's name otherwise.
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

public final class FragmentKeyboardsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvThemeList;

  @NonNull
  public final StatusPageView viewListStatus;

  private FragmentKeyboardsListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvThemeList, @NonNull StatusPageView viewListStatus) {
    this.rootView = rootView;
    this.rvThemeList = rvThemeList;
    this.viewListStatus = viewListStatus;
  }

  /**
   * Gives callers the root as a FrameLayout, while the field itself stays private.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides LayoutParams during inflation; attachment is a separate addView call,
   * which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentKeyboardsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_keyboards_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardsListBinding bind(@NonNull View rootView) {
    int id;
    // rvThemeList is resolved first, so it is the one named if both views are missing.
    missingId: {
      id = R.id.rvThemeList;
      RecyclerView rvThemeList = ViewBindings.findChildViewById(rootView, id);
      if (rvThemeList == null) {
        break missingId;
      }

      id = R.id.viewListStatus;
      // The result is cast to StatusPageView on assignment, so a different view class under this
      // id throws ClassCastException.
      StatusPageView viewListStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewListStatus == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; another root type fails with
      // ClassCastException.
      return new FragmentKeyboardsListBinding((FrameLayout) rootView, rvThemeList, viewListStatus);
    }
    // Renders the failing id as package:id/name, e.g. a message ending in id/viewListStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
