/*
 * Binds item_diy_action_view_holder, rooted at a FrameLayout, to its single AppCompatImageView.
 * The two inflate overloads route through bind. bind throws, naming the id, when the image view
 * cannot be found.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyActionViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  private ItemDiyActionViewHolderBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivAction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyActionViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyActionViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_diy_action_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyActionViewHolderBinding bind(@NonNull View rootView) {
    int id;
    // A missing ivAction breaks out with id set to R.id.ivAction, skipping construction.
    missingId: {
      id = R.id.ivAction;
      // The lookup casts to AppCompatImageView; a view of another type under this id throws
      // ClassCastException.
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemDiyActionViewHolderBinding((FrameLayout) rootView, ivAction);
    }
    // Only a break reaches here; the id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
