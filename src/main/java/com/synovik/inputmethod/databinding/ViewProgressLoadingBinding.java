/*
 * Binds view_progress_loading, a LinearLayout root with one required TextView child, progressText.
 * Inflation creates the view and bind wraps it after confirming that child exists, throwing
 * NullPointerException with the id's resource name when it does not.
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

public final class ViewProgressLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.progressText anywhere below the root, since each child's subtree is searched.
   */
  @NonNull
  public final TextView progressText;

  private ViewProgressLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; adding it to parent is
    // the separate step below.
    View root = inflater.inflate(R.layout.view_progress_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewProgressLoadingBinding((LinearLayout) rootView, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
