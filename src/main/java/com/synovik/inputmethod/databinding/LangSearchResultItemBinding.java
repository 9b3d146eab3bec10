/*
 * Binds the language search result row, a ConstraintLayout holding a checkbox, an add icon, a
 * spacer and two text views. inflate builds the layout and hands it to bind. bind resolves each
 * child by id in a fixed order and returns a binding only if all five are present; otherwise it
 * throws, naming the first id it failed on.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LangSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbLang;

  @NonNull
  public final ImageView ivAdd;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space spaceNamePos;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubName;

  private LangSearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbLang, @NonNull ImageView ivAdd, @NonNull ConstraintLayout root,
      @NonNull Space spaceNamePos, @NonNull TextView tvName, @NonNull TextView tvSubName) {
    this.rootView = rootView;
    this.cbLang = cbLang;
    this.ivAdd = ivAdd;
    this.root = root;
    this.spaceNamePos = spaceNamePos;
    this.tvName = tvName;
    this.tvSubName = tvSubName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LangSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LangSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.lang_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LangSearchResultItemBinding bind(@NonNull View rootView) {
    // id holds the id tried most recently, so after a break it names exactly the view that was not
    // found. For example, if cb_lang and iv_add resolve but space_name_pos does not, the message
    // reports space_name_pos.
    int id;
    missingId: {
      id = R.id.cb_lang;
      AppCompatCheckBox cbLang = ViewBindings.findChildViewById(rootView, id);
      if (cbLang == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The root needs no lookup; it is the passed view cast to ConstraintLayout, and a root of
      // any other type throws ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space_name_pos;
      Space spaceNamePos = ViewBindings.findChildViewById(rootView, id);
      if (spaceNamePos == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_name;
      TextView tvSubName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubName == null) {
        break missingId;
      }

      return new LangSearchResultItemBinding((ConstraintLayout) rootView, cbLang, ivAdd, root,
          spaceNamePos, tvName, tvSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
