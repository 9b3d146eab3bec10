/*
 * Binds R.layout.item_highlight_unlock, whose LinearLayout root holds six required views: a
 * CircleImageView, the tvResText and btnUnlockAd TextViews, the flUnlockGroup FrameLayout, the
 * llLoading LinearLayout and the ivComplete ImageView. bind is the single place where the views
 * are resolved and the binding is built, and both inflate overloads lead into it. Fields are final
 * and assigned once in the constructor, so a binding always refers to the views that existed when
 * it was made.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHighlightUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final TextView tvResText;

  @NonNull
  public final FrameLayout flUnlockGroup;

  /**
   * Typed as TextView, so the view under this ID must be a TextView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnUnlockAd;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ImageView ivComplete;

  private ItemHighlightUnlockBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView circleImage, @NonNull TextView tvResText, @NonNull FrameLayout flUnlockGroup, @NonNull TextView btnUnlockAd, @NonNull LinearLayout llLoading, @NonNull ImageView ivComplete) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.tvResText = tvResText;
    this.flUnlockGroup = flUnlockGroup;
    this.btnUnlockAd = btnUnlockAd;
    this.llLoading = llLoading;
    this.ivComplete = ivComplete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighlightUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_highlight_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root passed to bind is the freshly inflated view whether or not it was just added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemHighlightUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in sequence share one label. The first null breaks out, so at most one missing
    // ID is reported per call even if several are absent.
    missingId: {
      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.tvResText;
      TextView tvResText = ViewBindings.findChildViewById(rootView, id);
      if (tvResText == null) {
        break missingId;
      }

      id = R.id.flUnlockGroup;
      FrameLayout flUnlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockGroup == null) {
        break missingId;
      }

      id = R.id.btnUnlockAd;
      TextView btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      return new ItemHighlightUnlockBinding((LinearLayout) rootView, circleImage, tvResText, flUnlockGroup, btnUnlockAd, llLoading, ivComplete);
    }
    // Reached only through a break, when id is the ID whose lookup returned null. For example, it
    // is R.id.llLoading when the first four views exist and llLoading does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
