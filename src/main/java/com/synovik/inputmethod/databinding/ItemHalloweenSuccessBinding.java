/*
 * Binds the item_halloween_success layout, a LinearLayout whose one required child is the
 * btnGetMore TextView. bind confirms that child exists and otherwise throws with its resource
 * name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHalloweenSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGetMore;

  private ItemHalloweenSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGetMore) {
    this.rootView = rootView;
    this.btnGetMore = btnGetMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHalloweenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHalloweenSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate; addView below attaches on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_halloween_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHalloweenSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnGetMore;
      // The view under this ID must be a TextView or a subclass for this assignment to succeed.
      TextView btnGetMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGetMore == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout.
      return new ItemHalloweenSuccessBinding((LinearLayout) rootView, btnGetMore);
    }
    // Reached only when btnGetMore was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
