/*
 * Binds the board_own_font_extra_module layout: an OwnFontEditText content field and two images,
 * design and send, under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * resolves the three children in order. The binding is created only when all three are found.
 * Otherwise bind throws, naming the first missing one.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.inputmethod.keyboard.ui.view.widget.OwnFontEditText;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class BoardOwnFontExtraModuleBinding implements ViewBinding {
  /**
   * Root of this module, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as OwnFontEditText, so the view with ID et_content must be that class or a subclass of
   * it.
   */
  @NonNull
  public final OwnFontEditText etContent;

  @NonNull
  public final ImageView ivDesign;

  @NonNull
  public final ImageView ivSend;

  private BoardOwnFontExtraModuleBinding(@NonNull LinearLayout rootView, @NonNull OwnFontEditText etContent, @NonNull ImageView ivDesign, @NonNull ImageView ivSend) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivDesign = ivDesign;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardOwnFontExtraModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardOwnFontExtraModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach. The parent, if any, only yields layout params,
    // and the branch below attaches. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.board_own_font_extra_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardOwnFontExtraModuleBinding bind(@NonNull View rootView) {
    int id;
    // Storing each ID in id before its lookup means a break leaves id on the missing view. The
    // checks run in the order et_content, iv_design, iv_send.
    missingId: {
      // XML IDs here use underscores, while the fields use camel case, for example et_content
      // becomes etContent.
      id = R.id.et_content;
      OwnFontEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_design;
      ImageView ivDesign = ViewBindings.findChildViewById(rootView, id);
      if (ivDesign == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // Reached only when all three lookups return views. A root of a type other than LinearLayout
      // throws a ClassCastException here.
      return new BoardOwnFontExtraModuleBinding((LinearLayout) rootView, etContent, ivDesign, ivSend);
    }
    // Example: a layout with et_content but no iv_design breaks at the second step, and the
    // message ends with iv_design's package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
