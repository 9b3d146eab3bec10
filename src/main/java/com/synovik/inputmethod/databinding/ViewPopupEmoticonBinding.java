/*
 * Wraps a popup layout whose root LinearLayout holds a content text view and two button text
 * views. inflate builds the view and passes it to bind. bind checks the three children in a fixed
 * order and either returns a binding with all of them or throws naming the first missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;

public final class ViewPopupEmoticonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView negativeButton;

  @NonNull
  public final AppCompatTextView positiveButton;

  private ViewPopupEmoticonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull AppCompatTextView content,
      @NonNull AppCompatTextView negativeButton, @NonNull AppCompatTextView positiveButton) {
    this.rootView = rootView;
    this.background = background;
    this.content = content;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupEmoticonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.view_popup_emoticon,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupEmoticonBinding bind(@NonNull View rootView) {
    // background is the root under a second name, so it and getRoot() return the same
    // LinearLayout. It is taken by cast because findChildViewById searches only below the root.
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the missing-ID check.
    LinearLayout background = (LinearLayout) rootView;
    int id;
    // The order of the lookups decides which ID is reported. If content and negative_button are
    // found but positive_button is not, id still holds positive_button's ID at the break.
    // getResourceName then turns that ID into a full resource name for the exception message.
    missingId: {
      // content's ID comes from the imported R class, while the two button IDs below are written
      // fully qualified. bind succeeds only if each ID resolves to a view within this layout.
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.negative_button;
      AppCompatTextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.positive_button;
      AppCompatTextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new ViewPopupEmoticonBinding((LinearLayout) rootView, background, content,
          negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
