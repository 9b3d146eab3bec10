/*
 * Wraps a FrameLayout root and resolves three children by id. One is a CircleImageView from the
 * de.hdodenhof library. The inflate overloads and direct calls all end in bind. bind finds the
 * children in order and throws on the first one that is missing.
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

import de.hdodenhof.circleimageview.CircleImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.item_diy_avatar: one avatar with its selection background and tick.
 */
public final class ItemDiyAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view type under R.id.viewBg satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSelect;

  private ItemDiyAvatarBinding(@NonNull FrameLayout rootView, @NonNull View viewBg,
      @NonNull CircleImageView ivAvatar, @NonNull AppCompatImageView ivSelect) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.ivAvatar = ivAvatar;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_diy_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Order is viewBg, ivAvatar, ivSelect; a break leaves id at the first missing one, e.g.
    // ivAvatar if both it and ivSelect are absent.
    missingId: {
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // If the view under R.id.ivAvatar is not a CircleImageView, the generic lookup's cast throws
      // ClassCastException.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root must be a FrameLayout or the cast
      // throws.
      return new ItemDiyAvatarBinding((FrameLayout) rootView, viewBg, ivAvatar, ivSelect);
    }
    // id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
