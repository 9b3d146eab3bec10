/*
 * Binds item_theme_single, a FrameLayout root holding one SingleThemeView with id item. Inflation
 * and lookup happen in separate steps: inflate builds the tree, and bind finds the child and
 * throws NullPointerException naming it when absent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;
import com.bralerix.widget.SingleThemeView;

public final class ItemThemeSingleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SingleThemeView item;

  private ItemThemeSingleBinding(@NonNull FrameLayout rootView, @NonNull SingleThemeView item) {
    this.rootView = rootView;
    this.item = item;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is taken from the fully qualified R class, while the child id in bind comes
    // from the imported com.alex.max R.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.item_theme_single,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup matches this int id among the root's descendants; the root itself is not
      // checked.
      id = R.id.item;
      SingleThemeView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // The root is cast, so a root of any other type throws ClassCastException.
      return new ItemThemeSingleBinding((FrameLayout) rootView, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
