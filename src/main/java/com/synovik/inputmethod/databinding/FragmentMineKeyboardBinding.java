/*
 * Binds the fragment_mine_keyboard layout, whose root must be a FrameLayout, to a typed reference
 * to its single required child, the RecyclerView rvKeyboardList. Both inflate methods end in bind,
 * which can also be called on a view inflated elsewhere. If the child is missing, bind throws
 * instead of returning.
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
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentMineKeyboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvKeyboardList;

  private FragmentMineKeyboardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvKeyboardList) {
    this.rootView = rootView;
    this.rvKeyboardList = rvKeyboardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind always receives the layout root rather
    // than the parent; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_mine_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds the ID that failed, which the message below names.
    missingId: {
      id = R.id.rvKeyboardList;
      RecyclerView rvKeyboardList = ViewBindings.findChildViewById(rootView, id);
      if (rvKeyboardList == null) {
        break missingId;
      }

      return new FragmentMineKeyboardBinding((FrameLayout) rootView, rvKeyboardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
