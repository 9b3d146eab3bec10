/*
 * Inflates layout_diy_action_view and binds its FrameLayout root to four children: a plain View
 * background, two ImageViews and a TextView. The inflate overloads feed the new root into bind.
 * bind finds each child in a set order and throws on the first one absent, so fields are never
 * null on a returned object.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutDiyActionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is typed only as View, so callers get View methods without a cast, whatever class the
   * layout uses for it.
   */
  @NonNull
  public final View bgContent;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ImageView ivAdd;

  /**
   * The constructor is private; instances exist only after bind has found all four children.
   */
  private LayoutDiyActionViewBinding(@NonNull FrameLayout rootView, @NonNull View bgContent, @NonNull ImageView ivAction, @NonNull TextView tvText, @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.ivAction = ivAction;
    this.tvText = tvText;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attach, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_diy_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyActionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The children are checked as bgContent, ivAction, tvText, ivAdd. If only ivAdd is missing,
      // id is left at R.id.ivAdd when the break runs, so the exception names ivAdd.
      id = R.id.bgContent;
      View bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.ivAction;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level element is not a
      // FrameLayout.
      return new LayoutDiyActionViewBinding((FrameLayout) rootView, bgContent, ivAction, tvText, ivAdd);
    }
    // This runs only after a break and turns the remembered id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
