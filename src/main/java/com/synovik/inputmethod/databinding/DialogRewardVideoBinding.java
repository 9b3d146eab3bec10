/*
 * Gives typed access to the dialog_reward_video layout, whose root is a FrameLayout. Its seven
 * required children are a close image, a top container with a text, a watch image, two texts named
 * get and no, and a progress container. Either inflate overload produces the root and calls bind.
 * bind resolves every child by id and throws a NullPointerException naming the first one missing
 * from the hierarchy.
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
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogRewardVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The container and its text tvTop1 are bound as separate fields; bind finds each by its own id.
   */
  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvTop1;

  @NonNull
  public final ImageView ivWatch;

  @NonNull
  public final TextView tvGet;

  @NonNull
  public final TextView tvNo;

  /**
   * Declared as a FrameLayout, so the view under this id must be one for the lookup to succeed.
   */
  @NonNull
  public final FrameLayout progressContainer;

  private DialogRewardVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout topContainer, @NonNull TextView tvTop1, @NonNull ImageView ivWatch, @NonNull TextView tvGet, @NonNull TextView tvNo, @NonNull FrameLayout progressContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.topContainer = topContainer;
    this.tvTop1 = tvTop1;
    this.ivWatch = ivWatch;
    this.tvGet = tvGet;
    this.tvNo = tvNo;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent while attaching is deferred to addView below;
    // attachToParent true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.dialog_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardVideoBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups each assign id first and break out on null, leaving id naming the failed
    // view. A missing tvGet, for example, is reported, and tvNo and progressContainer are never
    // searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvTop1;
      TextView tvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop1 == null) {
        break missingId;
      }

      id = R.id.ivWatch;
      ImageView ivWatch = ViewBindings.findChildViewById(rootView, id);
      if (ivWatch == null) {
        break missingId;
      }

      id = R.id.tvGet;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // Constructed only after all seven lookups succeeded; rootView must be a FrameLayout or the
      // cast throws.
      return new DialogRewardVideoBinding((FrameLayout) rootView, ivClose, topContainer, tvTop1, ivWatch, tvGet, tvNo, progressContainer);
    }
    // The id left in id becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
