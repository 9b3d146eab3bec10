/*
 * Binds a list row from the app_select_item layout, which holds an icon image and a name text view
 * under a LinearLayout root. inflate builds the row and passes it to bind, which finds both
 * children and keeps them in final fields. A row missing either view makes bind throw with that
 * view's resource name.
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

public final class AppSelectItemBinding implements ViewBinding {
  /**
   * The row root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final TextView nameTV;

  private AppSelectItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIV, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.iconIV = iconIV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With a parent such as a list passed in, the row
    // still gets layout params sized for it. Setting attachToParent to true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.app_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it holds whichever of the two IDs was
    // not found, iconIV being checked first.
    missingId: {
      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      // A row root that is not a LinearLayout fails this cast with a ClassCastException.
      return new AppSelectItemBinding((LinearLayout) rootView, iconIV, nameTV);
    }
    // Turns the failing ID into its package:type/name string so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
