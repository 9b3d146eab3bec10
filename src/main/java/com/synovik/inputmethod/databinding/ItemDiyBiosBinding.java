/*
 * Binds the item_diy_bios layout, rooted at a FrameLayout, to a TextView and an ImageView. Both
 * inflate overloads delegate to bind. bind looks the two children up in order and throws, naming
 * the id, on the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyBiosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivSelect;

  private ItemDiyBiosBinding(@NonNull FrameLayout rootView, @NonNull TextView tvContent, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyBiosBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment; the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyBiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView runs only when attachToParent is true, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_diy_bios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyBiosBinding bind(@NonNull View rootView) {
    int id;
    // tvContent is checked before ivSelect, so if both are absent the message names tvContent.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ItemDiyBiosBinding((FrameLayout) rootView, tvContent, ivSelect);
    }
    // Reached only by break; id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
