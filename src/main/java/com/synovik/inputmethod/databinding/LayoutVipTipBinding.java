/*
 * Binds the VIP tip layout, a FrameLayout that contains a FlashButton, a LinearLayout, a lock
 * image and a title text, and exposes these as final fields. inflate builds the view, attaches it
 * only on request and calls bind. bind looks up the four ids in order anywhere beneath the root,
 * because the search recurses through nested children, and throws on the first one missing. A
 * returned binding therefore never has a null field.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.FlashButton;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutVipTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlashButton vipButton;

  /**
   * The lookup is by id rather than by position, so the other views are found whether or not they
   * sit inside this LinearLayout.
   */
  @NonNull
  public final LinearLayout vipLayout;

  @NonNull
  public final AppCompatImageView vipLock;

  @NonNull
  public final AppCompatTextView vipTitle;

  private LayoutVipTipBinding(@NonNull FrameLayout rootView, @NonNull FlashButton vipButton,
      @NonNull LinearLayout vipLayout, @NonNull AppCompatImageView vipLock,
      @NonNull AppCompatTextView vipTitle) {
    this.rootView = rootView;
    this.vipButton = vipButton;
    this.vipLayout = vipLayout;
    this.vipLock = vipLock;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind.
    return rootView;
  }

  @NonNull
  public static LayoutVipTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and false leaves attaching to the step below.
    View root = inflater.inflate(R.layout.layout_vip_tip, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the first view that was not
    // found.
    missingId: {
      id = R.id.vip_button;
      FlashButton vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      // Order matters for the report: if vip_lock and vip_title are both absent, the exception
      // names vip_lock.
      id = R.id.vip_lock;
      AppCompatImageView vipLock = ViewBindings.findChildViewById(rootView, id);
      if (vipLock == null) {
        break missingId;
      }

      id = R.id.vip_title;
      AppCompatTextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new LayoutVipTipBinding((FrameLayout) rootView, vipButton, vipLayout, vipLock,
          vipTitle);
    }
    // A missing title yields "Missing required view with ID: <package>:id/vip_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
