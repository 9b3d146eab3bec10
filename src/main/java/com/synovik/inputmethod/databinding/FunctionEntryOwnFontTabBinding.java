/*
 * Binds function_entry_own_font_tab by inflating its views straight into a caller-supplied parent.
 * The parent then serves as the binding's root instead of a new view. A back ImageView and a
 * TabLayout are found among the parent's children. Unlike most bindings, this one offers only a
 * two-argument inflate and needs a parent.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FunctionEntryOwnFontTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout tabLayout;

  private FunctionEntryOwnFontTabBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionEntryOwnFontTabBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because inflate attaches to it and bind then searches it; a null fails
    // here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent.
    inflater.inflate(R.layout.function_entry_own_font_tab, parent);
    // bind receives parent rather than the inflated result, so getRoot returns parent and the
    // lookups search all its children, including any it held before.
    return bind(parent);
  }

  @NonNull
  public static FunctionEntryOwnFontTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as root.
      return new FunctionEntryOwnFontTabBinding(rootView, ivBack, tabLayout);
    }
    // Only a break reaches here; id names the first child that was not found, checked in the order
    // ivBack, then tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
