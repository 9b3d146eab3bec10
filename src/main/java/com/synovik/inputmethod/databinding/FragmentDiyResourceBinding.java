/*
 * Binds the fragment_diy_resource layout, a FrameLayout root with a RecyclerView and a
 * StatusPageView, to final typed fields. The inflate methods pass the inflated root to bind, which
 * checks that both children exist before it builds the binding.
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

public final class FragmentDiyResourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final StatusPageView statusPage;

  private FragmentDiyResourceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerList, @NonNull StatusPageView statusPage) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params for the root. Attaching is done by hand
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_diy_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyResourceBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is recyclerList, then statusPage, so when both are absent the exception
    // names recyclerList.
    missingId: {
      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.statusPage;
      StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a FrameLayout; any other root type ends in a
      // ClassCastException.
      return new FragmentDiyResourceBinding((FrameLayout) rootView, recyclerList, statusPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
