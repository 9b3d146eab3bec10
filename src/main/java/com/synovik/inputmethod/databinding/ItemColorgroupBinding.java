/*
 * Inflates item_colorgroup and holds its root LinearLayout, exposed both through getRoot and as
 * container, with an ImageView under cover and a TextView under name. bind finds cover before name
 * and throws on the first absent one, naming its id.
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

public final class ItemColorgroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  private ItemColorgroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView cover, @NonNull TextView name) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView below; attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_colorgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorgroupBinding bind(@NonNull View rootView) {
    // container is the root itself, so it needs no lookup; a root that is not a LinearLayout
    // throws ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      // Reached only when cover was found, so a break here leaves id at R.id.name and the message
      // names that view.
      if (name == null) {
        break missingId;
      }

      return new ItemColorgroupBinding((LinearLayout) rootView, container, cover, name);
    }
    // getResourceName converts the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
