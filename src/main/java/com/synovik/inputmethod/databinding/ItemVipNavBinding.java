/*
 * Binds the item_vip_nav layout: a RelativeLayout root holding a FlashButton, a FrameLayout, a
 * text view and a second RelativeLayout. inflate builds the tree and passes its root to bind,
 * which finds the four children in a fixed order. The first child it cannot find stops the search,
 * and the exception names that child's id. The binding keeps final references to the root and all
 * four children.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.FlashButton;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemVipNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlashButton fbUnlockAll;

  @NonNull
  public final FrameLayout rlUnlockAll;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RelativeLayout vipUnlock;

  /**
   * Only bind calls this, once every child has been found.
   */
  private ItemVipNavBinding(@NonNull RelativeLayout rootView, @NonNull FlashButton fbUnlockAll,
      @NonNull FrameLayout rlUnlockAll, @NonNull AppCompatTextView title,
      @NonNull RelativeLayout vipUnlock) {
    this.rootView = rootView;
    this.fbUnlockAll = fbUnlockAll;
    this.rlUnlockAll = rlUnlockAll;
    this.title = title;
    this.vipUnlock = vipUnlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root; the optional addView below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_vip_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipNavBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id is set before every lookup. For example, if fb_unlock_all and rl_unlock_all are found but
    // title is not, the break leaves id naming title, and vip_unlock is never looked up.
    missingId: {
      id = R.id.fb_unlock_all;
      FlashButton fbUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (fbUnlockAll == null) {
        break missingId;
      }

      id = R.id.rl_unlock_all;
      FrameLayout rlUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (rlUnlockAll == null) {
        break missingId;
      }

      id = com.alex.max.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vip_unlock;
      RelativeLayout vipUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vipUnlock == null) {
        break missingId;
      }

      // This line is reached only when all four children were found; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemVipNavBinding((RelativeLayout) rootView, fbUnlockAll, rlUnlockAll, title,
          vipUnlock);
    }
    // getResourceName gives the readable name of whichever id was being looked up at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
