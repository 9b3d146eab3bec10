/*
 * Binds the more_suggestions layout, a LinearLayout root wrapping one MoreSuggestionsView. bind
 * looks up that view by R.id.more_suggestions_view, casts the root and returns the pair. Both
 * inflate overloads create the tree and then defer to bind, so the lookup rules are the same
 * however the binding is made.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.inputmethod.latin.suggestions.MoreSuggestionsView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class MoreSuggestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreSuggestionsView moreSuggestionsView;

  private MoreSuggestionsBinding(@NonNull LinearLayout rootView,
      @NonNull MoreSuggestionsView moreSuggestionsView) {
    this.rootView = rootView;
    this.moreSuggestionsView = moreSuggestionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the root is added by
    // addView, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.more_suggestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSuggestionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.more_suggestions_view;
      MoreSuggestionsView moreSuggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (moreSuggestionsView == null) {
        break missingId;
      }

      return new MoreSuggestionsBinding((LinearLayout) rootView, moreSuggestionsView);
    }
    // If the view is absent, the message names more_suggestions_view, the only id bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
