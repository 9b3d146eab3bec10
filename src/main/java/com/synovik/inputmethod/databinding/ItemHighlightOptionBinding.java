/*
 * Binds R.layout.item_highlight_option, a FrameLayout holding a CircleImageView, a
 * CircleStrokeView and an ImageView named ivSelected. bind finds the three children by ID in that
 * order and passes them, with the cast root, to the private constructor. The inflate methods
 * inflate the layout and end in bind. The binding keeps references only and sets no state on the
 * views.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.ui.ins.details.options.CircleStrokeView;
import de.hdodenhof.circleimageview.CircleImageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHighlightOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final CircleStrokeView bgCircle;

  @NonNull
  public final ImageView ivSelected;

  private ItemHighlightOptionBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleImage, @NonNull CircleStrokeView bgCircle, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.bgCircle = bgCircle;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.bgCircle;
      // The found view is cast to CircleStrokeView on assignment, so the view with this ID must be
      // that class or a subclass, or ClassCastException is thrown.
      CircleStrokeView bgCircle = ViewBindings.findChildViewById(rootView, id);
      if (bgCircle == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new ItemHighlightOptionBinding((FrameLayout) rootView, circleImage, bgCircle, ivSelected);
    }
    // id still holds the last ID tried, which is the one that returned null. For example, if
    // ivSelected is absent while the other two exist, the message carries the resource name of
    // R.id.ivSelected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
