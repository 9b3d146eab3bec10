/*
 * Inflates layout_calla_tix_operate and exposes its FrameLayout root plus seven children: three
 * ImageViews, two LinearLayouts, a FrameLayout and a TextView. bind resolves the children one at a
 * time in a fixed order and stops at the first missing one, throwing with that view's resource
 * name. Both inflate overloads delegate to bind, so callers get either a fully filled binding or
 * an exception, never a partial one.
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

public final class LayoutCallaTixOperateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LinearLayout llUnfoldOperator;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final LinearLayout llNext;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final TextView tvSave;

  /**
   * The constructor is private and takes the children in the same order bind looks them up; every
   * argument is a found, non-null view.
   */
  private LayoutCallaTixOperateBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview, @NonNull LinearLayout llUnfoldOperator, @NonNull ImageView ivFold, @NonNull LinearLayout llNext, @NonNull FrameLayout flAction, @NonNull ImageView ivUnlock, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.llUnfoldOperator = llUnfoldOperator;
    this.ivFold = ivFold;
    this.llNext = llNext;
    this.flAction = flAction;
    this.ivUnlock = ivUnlock;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallaTixOperateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach returns a detached root whose layout_ attributes were not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCallaTixOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, so a true value with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.layout_calla_tix_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallaTixOperateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivPreview, llUnfoldOperator, ivFold, llNext, flAction, ivUnlock,
    // tvSave, and id is overwritten before each one. If the first four exist but flAction does
    // not, the break leaves id at flAction, the message names it, and ivUnlock and tvSave are
    // never searched.
    missingId: {
      id = R.id.ivPreview;
      // findChildViewById is generic, so a view with this id but an incompatible class fails with
      // ClassCastException at the assignment rather than returning null.
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.llUnfoldOperator;
      LinearLayout llUnfoldOperator = ViewBindings.findChildViewById(rootView, id);
      if (llUnfoldOperator == null) {
        break missingId;
      }

      id = R.id.ivFold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.llNext;
      LinearLayout llNext = ViewBindings.findChildViewById(rootView, id);
      if (llNext == null) {
        break missingId;
      }

      id = R.id.flAction;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a FrameLayout.
      return new LayoutCallaTixOperateBinding((FrameLayout) rootView, ivPreview, llUnfoldOperator, ivFold, llNext, flAction, ivUnlock, tvSave);
    }
    // The message carries the resource name of the first child not found, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
