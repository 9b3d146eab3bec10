/*
 * Collects the views of the fragment_home_diy_new layout into typed fields: a LinearLayout root,
 * three ImageViews, a voucher TextView and six TextViews whose ids start with menu. Either inflate
 * overload inflates the layout and passes the root to bind. bind searches for all ten ids in
 * declaration order and creates the binding only when each one resolves, so no public field can be
 * null. The fields are final and set once in the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentHomeDiyNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivFontVip;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final TextView tvVoucher;

  /**
   * All six menu fields are typed TextView. Swapping one for another view class in the layout
   * requires changing its field, constructor parameter and lookup together.
   */
  @NonNull
  public final TextView menuFont;

  @NonNull
  public final TextView menuZalleRio;

  @NonNull
  public final TextView menuKeyboard;

  @NonNull
  public final TextView menuIns;

  @NonNull
  public final TextView menuTalleTor;

  @NonNull
  public final TextView menuWallpaper;

  private FragmentHomeDiyNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMine, @NonNull ImageView ivFontVip, @NonNull ImageView ivVoucher, @NonNull TextView tvVoucher, @NonNull TextView menuFont, @NonNull TextView menuZalleRio, @NonNull TextView menuKeyboard, @NonNull TextView menuIns, @NonNull TextView menuTalleTor, @NonNull TextView menuWallpaper) {
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.ivFontVip = ivFontVip;
    this.ivVoucher = ivVoucher;
    this.tvVoucher = tvVoucher;
    this.menuFont = menuFont;
    this.menuZalleRio = menuZalleRio;
    this.menuKeyboard = menuKeyboard;
    this.menuIns = menuIns;
    this.menuTalleTor = menuTalleTor;
    this.menuWallpaper = menuWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeDiyNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeDiyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the addView below does. A true attachToParent with a null
    // parent therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_home_diy_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeDiyNewBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in sequence and the first null ends the block. If menuIns were the only
    // missing view, seven lookups would succeed, id would hold R.id.menuIns, and menuTalleTor and
    // menuWallpaper would not be searched.
    missingId: {
      id = R.id.ivMine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivFontVip;
      ImageView ivFontVip = ViewBindings.findChildViewById(rootView, id);
      if (ivFontVip == null) {
        break missingId;
      }

      id = R.id.ivVoucher;
      ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucher;
      TextView tvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucher == null) {
        break missingId;
      }

      id = R.id.menuFont;
      TextView menuFont = ViewBindings.findChildViewById(rootView, id);
      if (menuFont == null) {
        break missingId;
      }

      id = R.id.menuZalleRio;
      TextView menuZalleRio = ViewBindings.findChildViewById(rootView, id);
      if (menuZalleRio == null) {
        break missingId;
      }

      id = R.id.menuKeyboard;
      TextView menuKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (menuKeyboard == null) {
        break missingId;
      }

      id = R.id.menuIns;
      TextView menuIns = ViewBindings.findChildViewById(rootView, id);
      if (menuIns == null) {
        break missingId;
      }

      id = R.id.menuTalleTor;
      TextView menuTalleTor = ViewBindings.findChildViewById(rootView, id);
      if (menuTalleTor == null) {
        break missingId;
      }

      id = R.id.menuWallpaper;
      TextView menuWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (menuWallpaper == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a LinearLayout for the cast
      // to hold.
      return new FragmentHomeDiyNewBinding((LinearLayout) rootView, ivMine, ivFontVip, ivVoucher, tvVoucher, menuFont, menuZalleRio, menuKeyboard, menuIns, menuTalleTor, menuWallpaper);
    }
    // The id left by the break is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
