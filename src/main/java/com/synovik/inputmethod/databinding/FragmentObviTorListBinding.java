/*
 * Wraps the fragment_diy_talletor_list layout, exposing a loading animation view, a RecyclerView
 * and an empty-state CenterTextLayout beneath its ConstraintLayout root. inflate builds the layout
 * and passes the root to bind. bind resolves loadingView, recyclerFontList and tvEmptyAdd in that
 * order and throws a NullPointerException naming the first id it cannot resolve. The layout file
 * name differs from the class name, so trace this binding by the layout it inflates.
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

/**
 * Binds the three required views of fragment_diy_talletor_list; an instance exists only if all of
 * them were found.
 */
public final class FragmentObviTorListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id names, loadingView and tvEmptyAdd, as FragmentDiyThemeBinding; each bind
   * searches only under the root it is given, so the two bindings do not share views.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  private FragmentObviTorListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView, @NonNull RecyclerView recyclerFontList,
      @NonNull CenterTextLayout tvEmptyAdd) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerFontList = recyclerFontList;
    this.tvEmptyAdd = tvEmptyAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObviTorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObviTorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only, and it must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_diy_talletor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObviTorListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Checked second, so a layout that has loadingView but no recyclerFontList fails here, and
      // tvEmptyAdd is never searched.
      id = R.id.recyclerFontList;
      RecyclerView recyclerFontList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFontList == null) {
        break missingId;
      }

      id = R.id.tvEmptyAdd;
      CenterTextLayout tvEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAdd == null) {
        break missingId;
      }

      return new FragmentObviTorListBinding((ConstraintLayout) rootView, loadingView,
          recyclerFontList, tvEmptyAdd);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
