/*
 * Wraps the empty search-result row layout, exposing its root LinearLayout and its single
 * TextView. Both inflate overloads inflate the layout and pass the view to bind, which looks up
 * the TextView by id and throws if it is absent.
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

public final class LangSearchResultEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchContent;

  private LangSearchResultEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchContent) {
    this.rootView = rootView;
    this.tvSearchContent = tvSearchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangSearchResultEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangSearchResultEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets parent supply the root's layout
    // params. Attachment, if requested, happens next, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.lang_search_result_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangSearchResultEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and skips the return, so the lines after the block
    // run only when a required view is missing.
    missingId: {
      id = R.id.tv_search_content;
      TextView tvSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContent == null) {
        break missingId;
      }

      return new LangSearchResultEmptyItemBinding((LinearLayout) rootView, tvSearchContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
