/*
 * Binds R.layout.item_highlight_hand_unlock under a ConstraintLayout root and exposes a
 * CircleImageView, a TextView named tvAction and, for the progressLoading ID, a nested
 * ViewProgressLoadingBinding rather than a raw view. bind resolves the three in order and builds
 * the nested binding from the view it finds. Callers therefore work with the included layout
 * through its own binding type.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHighlightHandUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  @NonNull
  public final TextView tvAction;

  private ItemHighlightHandUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView circleImage, @NonNull ViewProgressLoadingBinding progressLoading, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.progressLoading = progressLoading;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightHandUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_hand_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighlightHandUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      // The included layout is first found as a plain View by its ID, and a null here is reported
      // like any other missing child.
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      // ViewProgressLoadingBinding.bind is handed that view as its root and runs before tvAction
      // is looked up, so any exception it throws surfaces ahead of a missing tvAction.
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, after all children, including the nested
      // binding, are resolved.
      return new ItemHighlightHandUnlockBinding((ConstraintLayout) rootView, circleImage, progressLoading, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
