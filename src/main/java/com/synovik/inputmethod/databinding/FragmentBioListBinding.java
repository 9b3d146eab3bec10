/*
 * Binds the fragment_bio_list layout: a ConstraintLayout root holding a StatusPageView and a
 * RecyclerView. inflate builds the view tree and hands it to bind, which looks up each required
 * child by id and either returns a binding holding all of them or throws naming the first missing
 * id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentBioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusPageView pageStatus;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBioListBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusPageView pageStatus, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageStatus = pageStatus;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error message.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path; reaching the
    // return means every child was found.
    missingId: {
      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentBioListBinding((ConstraintLayout) rootView, pageStatus, recyclerView);
    }
    // Lookups run in field order, so if pageStatus and recyclerView are both absent the message
    // names only pageStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
