/*
 * Binds the widget_item layout to typed fields: a ConstraintLayout root with a RatioCardView, a
 * background image, a FrameLayout elementContainer, added and delete icons and a ctaTV text view.
 * inflate reads the layout and passes its root to bind. bind looks up the six children by id in a
 * fixed order and builds the binding only once all are found, so every public field is non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final FrameLayout elementContainer;

  @NonNull
  public final AppCompatImageView addedIV;

  @NonNull
  public final AppCompatImageView deleteIV;

  @NonNull
  public final AppCompatTextView ctaTV;

  private WidgetItemBinding(@NonNull ConstraintLayout rootView, @NonNull RatioCardView cardView, @NonNull AppCompatImageView bgIV, @NonNull FrameLayout elementContainer, @NonNull AppCompatImageView addedIV, @NonNull AppCompatImageView deleteIV, @NonNull AppCompatTextView ctaTV) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.bgIV = bgIV;
    this.elementContainer = elementContainer;
    this.addedIV = addedIV;
    this.deleteIV = deleteIV;
    this.ctaTV = ctaTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets fitting layout params; the addView below does the
    // attaching. That addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the first missing view. If cardView
    // and bgIV exist but elementContainer does not, the exception names elementContainer, and
    // addedIV, deleteIV and ctaTV are never searched.
    missingId: {
      id = R.id.cardView;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.addedIV;
      AppCompatImageView addedIV = ViewBindings.findChildViewById(rootView, id);
      if (addedIV == null) {
        break missingId;
      }

      id = R.id.deleteIV;
      AppCompatImageView deleteIV = ViewBindings.findChildViewById(rootView, id);
      if (deleteIV == null) {
        break missingId;
      }

      id = R.id.ctaTV;
      AppCompatTextView ctaTV = ViewBindings.findChildViewById(rootView, id);
      if (ctaTV == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; the children found above become
      // the final fields.
      return new WidgetItemBinding((ConstraintLayout) rootView, cardView, bgIV, elementContainer, addedIV, deleteIV, ctaTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
