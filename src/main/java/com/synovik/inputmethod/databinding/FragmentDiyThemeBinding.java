/*
 * Holds typed references to the loading animation, list and empty-state views of the
 * fragment_diy_theme layout, kept beside its ConstraintLayout root. The inflate overloads create
 * the layout and pass its root to bind. bind looks up each required child by id in a fixed order
 * and builds the binding only when all three are present; otherwise it throws a
 * NullPointerException naming the first absent id. Callers then show getRoot and reach children
 * through the public fields.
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

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.app.view.CenterTextLayout;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentDiyThemeBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a layout with
   * any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  private FragmentDiyThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RecyclerView recyclerList,
      @NonNull CenterTextLayout tvEmptyAdd) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerList = recyclerList;
    this.tvEmptyAdd = tvEmptyAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view, which is attached separately below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_diy_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyThemeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvEmptyAdd;
      CenterTextLayout tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      return new FragmentDiyThemeBinding((ConstraintLayout) rootView, loadingView, recyclerList,
          tvEmptyAdd);
    }
    // id still holds the value set before the failed lookup: if loadingView is found but
    // recyclerList is not, the message names recyclerList and tvEmptyAdd is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
