/*
 * Binds the item_foryou_thumb layout, a LinearLayout holding a cover ImageView and an action
 * TextView. Both inflate overloads pass the new tree to bind. bind resolves cover before action
 * and returns only when both exist; otherwise it throws with the missing ID's name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemForyouThumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView action;

  private ItemForyouThumbBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView action) {
    this.rootView = rootView;
    this.cover = cover;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForyouThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForyouThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here; the root joins it through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_foryou_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForyouThumbBinding bind(@NonNull View rootView) {
    int id;
    // id always ends as the last ID tried, which is what the message after this block reports.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Reached only after cover was found; a missing action leaves id at R.id.action.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ItemForyouThumbBinding((LinearLayout) rootView, cover, action);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
