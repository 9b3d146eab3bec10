/*
 * Binds the board_own_font_empty_view layout, a LinearLayout root holding one tv_add text view.
 * inflate creates the tree and passes it to bind, which finds that text view and wraps both in a
 * new binding. A layout without tv_add makes bind throw with that ID's resource name.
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

public final class BoardOwnFontEmptyViewBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdd;

  private BoardOwnFontEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardOwnFontEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardOwnFontEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A supplied parent gives the root matching
    // layout params, and the branch below adds it. attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.board_own_font_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardOwnFontEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the single lookup, so a break carries tv_add's ID to the message code
    // below.
    missingId: {
      // The XML ID uses an underscore while the field is named tvAdd; renaming the ID in the
      // layout changes this constant.
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a LinearLayout.
      return new BoardOwnFontEmptyViewBinding((LinearLayout) rootView, tvAdd);
    }
    // Expands the numeric ID to its package:type/name form so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
