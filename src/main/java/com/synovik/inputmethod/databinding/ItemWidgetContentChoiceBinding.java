/*
 * Inflates item_widget_content_choice and exposes its FrameLayout root with three required
 * children: the bgIV image, a RatioCardView and a FrameLayout container. Both inflate overloads
 * delegate to bind. bind checks each child in turn and throws if one is missing, so a returned
 * binding always carries all three references.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemWidgetContentChoiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final FrameLayout elementContainer;

  private ItemWidgetContentChoiceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView bgIV, @NonNull RatioCardView cardView, @NonNull FrameLayout elementContainer) {
    this.rootView = rootView;
    this.bgIV = bgIV;
    this.cardView = cardView;
    this.elementContainer = elementContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetContentChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetContentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflated root comes back for bind. Adding it to the parent
    // happens only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_widget_content_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetContentChoiceBinding bind(@NonNull View rootView) {
    int id;
    // bgIV is searched before cardView here. If both are missing, id still holds bgIV's id when
    // the block is left, so the error names bgIV.
    missingId: {
      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.cardView;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemWidgetContentChoiceBinding((FrameLayout) rootView, bgIV, cardView, elementContainer);
    }
    // Only a break reaches this line, and id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
