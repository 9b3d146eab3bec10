/*
 * Inflates home_item_list_textview_item and holds its root FrameLayout plus the AppCompatTextView
 * under the id text. inflate funnels into bind, which either returns a holder with both views set
 * or throws.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class HomeItemListTextviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  private HomeItemListTextviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemListTextviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached and the layout_ attributes on the XML root are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemListTextviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_item_list_textview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemListTextviewItemBinding bind(@NonNull View rootView) {
    int id;
    // This id comes from com.alex.max.R, not the R imported above, so the layout's text view must
    // carry that id or bind throws.
    id = com.alex.max.R.id.text;
    AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      // getResourceName turns the numeric id into a package:type/entry string for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new HomeItemListTextviewItemBinding((FrameLayout) rootView, text);
  }
}
