/*
 * Binds the views of the activity_zalle_rio_result layout: a back image, a RecyclerView list, a
 * try-now text view and an adContainer frame under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind. bind checks the four child views in order and builds the binding
 * only when every one is present. A missing view stops the search at once and throws with that
 * view's resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityZalleRioResultBinding implements ViewBinding {
  /**
   * The layout root, handed back by getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView tvTryNow;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityZalleRioResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerList, @NonNull TextView tvTryNow, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.recyclerList = recyclerList;
    this.tvTryNow = tvTryNow;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from XML are not built, so the caller's
    // container supplies them when the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. The parent only shapes the layout params, and attaching
    // happens in the branch below. attachToParent set to true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_zalle_rio_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioResultBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, leaving this block by break carries the missing view's
    // ID down to the message code.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvTryNow;
      TextView tvTryNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTryNow == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Building the binding casts the root to ConstraintLayout, which throws a ClassCastException
      // for any other root type.
      return new ActivityZalleRioResultBinding((ConstraintLayout) rootView, ivBack, recyclerList, tvTryNow, adContainer);
    }
    // Example: if recyclerList is absent, ivBack passes, the loop breaks with id set to
    // recyclerList, and the message ends with that ID's package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
