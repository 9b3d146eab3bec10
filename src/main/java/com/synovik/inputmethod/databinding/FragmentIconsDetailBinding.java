/*
 * Maps the fragment_icons_detail layout onto typed fields: a ConstraintLayout root with two
 * RecyclerViews, a ProgressBar, a TextView and a StatusPageView. inflate produces the tree, and
 * bind looks up the five ids in declaration order. The binding is created only when all five are
 * present, so each public field is non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentIconsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvZalleRio;

  /**
   * Both this field and rvZalleRio are RecyclerViews, so the lookup type cannot tell them apart;
   * each is found only by its own id.
   */
  @NonNull
  public final RecyclerView iconsRV;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView batchUnlockTV;

  @NonNull
  public final StatusPageView statusView;

  private FragmentIconsDetailBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvZalleRio, @NonNull RecyclerView iconsRV, @NonNull ProgressBar loadingBar, @NonNull TextView batchUnlockTV, @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.rvZalleRio = rvZalleRio;
    this.iconsRV = iconsRV;
    this.loadingBar = loadingBar;
    this.batchUnlockTV = batchUnlockTV;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params to the root. Attaching is done only by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_icons_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconsDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set. If loadingBar is missing, rvZalleRio and
    // iconsRV have already been found, id is R.id.loadingBar, and batchUnlockTV and statusView are
    // skipped.
    missingId: {
      id = R.id.rvZalleRio;
      RecyclerView rvZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (rvZalleRio == null) {
        break missingId;
      }

      id = R.id.iconsRV;
      RecyclerView iconsRV = ViewBindings.findChildViewById(rootView, id);
      if (iconsRV == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.batchUnlockTV;
      TextView batchUnlockTV = ViewBindings.findChildViewById(rootView, id);
      if (batchUnlockTV == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so only a root of that type can be bound.
      return new FragmentIconsDetailBinding((ConstraintLayout) rootView, rvZalleRio, iconsRV, loadingBar, batchUnlockTV, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
