/*
 * Inflates item_zalle_rio_action and exposes its FrameLayout root together with one required
 * child, the btnAction AppCompatTextView. Both inflate overloads end in bind, which either finds
 * btnAction or throws.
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

public final class ItemZalleRioActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnAction;

  private ItemZalleRioActionBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself for bind. Attachment, when asked for, is
    // done by hand just after.
    View root = inflater.inflate(R.layout.item_zalle_rio_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      // btnAction is looked up once here and stored in the final field, so later calls read the
      // field rather than searching again.
      AppCompatTextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws.
      return new ItemZalleRioActionBinding((FrameLayout) rootView, btnAction);
    }
    // Only a missing btnAction leads here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
