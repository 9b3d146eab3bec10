/*
 * Inflates item_widget_content and exposes its ConstraintLayout root together with six required
 * children: a RatioCardView, the bgIV image, a FrameLayout container, two text buttons and a
 * ProgressBar. Every inflate path ends in bind. bind resolves the children once, in a fixed order,
 * before calling the private constructor. A binding is only ever built after all six views were
 * found, so each final public field is non-null for as long as the binding lives.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemWidgetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioCardView cardView;

  @NonNull
  public final AppCompatImageView bgIV;

  @NonNull
  public final FrameLayout elementContainer;

  @NonNull
  public final AppCompatTextView btnUnlock;

  @NonNull
  public final AppCompatTextView btnInstall;

  @NonNull
  public final ProgressBar loadingBar;

  private ItemWidgetContentBinding(@NonNull ConstraintLayout rootView, @NonNull RatioCardView cardView, @NonNull AppCompatImageView bgIV, @NonNull FrameLayout elementContainer, @NonNull AppCompatTextView btnUnlock, @NonNull AppCompatTextView btnInstall, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.bgIV = bgIV;
    this.elementContainer = elementContainer;
    this.btnUnlock = btnUnlock;
    this.btnInstall = btnInstall;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is not attached to anything. Its layout params from the layout file are
    // not applied, because no parent was available to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build the root's layout
    // params, yet still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_widget_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to search before looking it up. For example, if
    // btnUnlock and loadingBar are both absent, the walk stops at btnUnlock, the fourth of six
    // lookups. id is left equal to btnUnlock's id, loadingBar is never searched, and the message
    // reports only btnUnlock.
    missingId: {
      id = R.id.cardView;
      RatioCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.bgIV;
      AppCompatImageView bgIV = ViewBindings.findChildViewById(rootView, id);
      if (bgIV == null) {
        break missingId;
      }

      id = R.id.elementContainer;
      FrameLayout elementContainer = ViewBindings.findChildViewById(rootView, id);
      if (elementContainer == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      AppCompatTextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btnInstall;
      AppCompatTextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The layout root must be a ConstraintLayout, or
      // this cast throws.
      return new ItemWidgetContentBinding((ConstraintLayout) rootView, cardView, bgIV, elementContainer, btnUnlock, btnInstall, loadingBar);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name,
    // so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
