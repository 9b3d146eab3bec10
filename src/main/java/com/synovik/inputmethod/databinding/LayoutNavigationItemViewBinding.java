/*
 * Inflates layout_navigation_item_view and binds its LinearLayout root to an ImageView ivIcon and
 * a TextView tvContent. Both inflate overloads end in bind. bind finds the icon first and then the
 * text, throwing on the first one missing, so both fields are set on any returned binding.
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

public final class LayoutNavigationItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  /**
   * The constructor is private; it is only called from bind once both children are found.
   */
  private LayoutNavigationItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, so the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_navigation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. If ivIcon exists but tvContent does not, the break leaves id
    // at R.id.tvContent, and the exception names tvContent.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top-level element is a
      // LinearLayout.
      return new LayoutNavigationItemViewBinding((LinearLayout) rootView, ivIcon, tvContent);
    }
    // getResourceName gives the full resource name of the missing child for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
