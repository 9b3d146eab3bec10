/*
 * Inflates or wraps the activity_zalle_rio_content3 layout and resolves five required children
 * into final fields. The inflate overloads delegate to bind. bind checks ivClose, tvZalleRioTitle,
 * recyclerList, clUnlock and adContainer in that order and throws on the first that is missing.
 * One instance maps to one inflated hierarchy, with no shared or mutable state.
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

/**
 * No public field can be null, because the private constructor is called only after bind has found
 * all five views.
 */
public final class ActivityZalleRioContent3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvZalleRioTitle;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ConstraintLayout clUnlock;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityZalleRioContent3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvZalleRioTitle, @NonNull RecyclerView recyclerList, @NonNull ConstraintLayout clUnlock, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvZalleRioTitle = tvZalleRioTitle;
    this.recyclerList = recyclerList;
    this.clUnlock = clUnlock;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZalleRioContent3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the root until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZalleRioContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned. A true attachToParent then
    // adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_zalle_rio_content3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZalleRioContent3Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, and id keeps the ID that failed for the message below.
    missingId: {
      id = R.id.ivClose;
      // ViewBindings.findChildViewById looks only beneath rootView's children and returns null
      // when rootView is not a ViewGroup.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvZalleRioTitle;
      TextView tvZalleRioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZalleRioTitle == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.clUnlock;
      ConstraintLayout clUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clUnlock == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      return new ActivityZalleRioContent3Binding((ConstraintLayout) rootView, ivClose, tvZalleRioTitle, recyclerList, clUnlock, adContainer);
    }
    // For example, if clUnlock is missing, three lookups pass, adContainer is never checked, and
    // getResourceName yields the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
