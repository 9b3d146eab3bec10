/*
 * Inflates the item_zalle_rio_done layout and keeps typed references to its LinearLayout root and
 * its two TextViews, tvContent and tvIndicator. Both inflate overloads end in bind. bind looks up
 * each child by id and throws if one is absent, so a returned binding has every field set.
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

public final class ItemZalleRioDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIndicator;

  /**
   * The constructor is private, so every instance comes from bind after both lookups have
   * succeeded.
   */
  private ItemZalleRioDoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams for any
    // container, and the caller must add the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards, so a non-null parent still supplies
    // the layout params. Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_zalle_rio_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioDoneBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view. For example, if
    // tvContent is found but tvIndicator is not, the exception names tvIndicator.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      return new ItemZalleRioDoneBinding((LinearLayout) rootView, tvContent, tvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
