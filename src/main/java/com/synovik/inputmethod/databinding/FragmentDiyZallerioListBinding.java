/*
 * inflate builds the fragment_diy_zallerio_list tree and bind resolves its three children in the
 * order loadingView, recyclerFontList, tvEmptyAdd, returning a binding only when every one is
 * present. A missing child raises NullPointerException naming the first absent id; a root that is
 * not a ConstraintLayout raises ClassCastException instead. The binding holds view references and
 * no other state, so bind can be called again on the same root.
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
 * Binds R.layout.fragment_diy_zallerio_list: a ConstraintLayout root with a LottieAnimationView, a
 * RecyclerView and a CenterTextLayout beneath it.
 */
public final class FragmentDiyZallerioListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id loadingView in the layout must be a LottieAnimationView or subclass for the
   * lookup's cast to pass.
   */
  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerFontList;

  @NonNull
  public final CenterTextLayout tvEmptyAdd;

  private FragmentDiyZallerioListBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDiyZallerioListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not turned into layout params, so a
    // container that adds this root later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyZallerioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diy_zallerio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyZallerioListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error message.
    int id;
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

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

      return new FragmentDiyZallerioListBinding((ConstraintLayout) rootView, loadingView,
          recyclerFontList, tvEmptyAdd);
    }
    // Reached only via break, after id was set to the child that failed, so the message matches
    // the view actually missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
