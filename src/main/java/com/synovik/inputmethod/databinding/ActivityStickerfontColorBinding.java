/*
 * Exposes the views of the activity_stickerfont_color layout through typed fields: a content
 * frame, back and background image views, a FakeStatusBarView, a toolbar frame and its title text
 * view, under a ConstraintLayout root. Callers use inflate, which always delegates to bind, or
 * call bind on a view they already have. bind looks up six children by id in a fixed order and
 * builds the binding only when all are present. Ids come from two R classes: the imported
 * com.alex.max R and the fully qualified wallpaper R. So resolution depends on which class each id
 * is read from.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alex.max.R;
import com.bralerix.app.view.FakeStatusBarView;

@SuppressWarnings("Nullable")
public final class ActivityStickerfontColorBinding implements ViewBinding {
  /**
   * Kept private and only reachable through getRoot. Unlike the sticker store bindings, there is
   * no separate public field for the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final FakeStatusBarView statusBarView;

  @NonNull
  public final FrameLayout toolbarView;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  private ActivityStickerfontColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBg, @NonNull FakeStatusBarView statusBarView,
      @NonNull FrameLayout toolbarView, @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.content = content;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.statusBarView = statusBarView;
    this.toolbarView = toolbarView;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickerfontColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static ActivityStickerfontColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is taken from the wallpaper R class, because the short name R in this file
    // refers to com.alex.max R.
    View root = inflater.inflate(
        font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.layout.activity_stickerfont_color,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerfontColorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Children are searched in the order content, ivBack, ivBg, statusBarView, toolbarView,
    // tvToolbarTitle. The first one not found stops the search.
    missingId: {
      // Only this id resolves through the imported com.alex.max R. The five lookups after it use
      // the wallpaper R explicitly.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.statusBarView;
      // The lookup is typed to FakeStatusBarView, so whatever view carries this id is expected to
      // be that class.
      FakeStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.toolbarView;
      FrameLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = font.icons.design.keyboards.widgets.themes.pink.wallpaper.R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six lookups succeed. A root of another
      // type with every child present throws ClassCastException, while a missing child throws the
      // exception below first.
      return new ActivityStickerfontColorBinding((ConstraintLayout) rootView, content, ivBack, ivBg,
          statusBarView, toolbarView, tvToolbarTitle);
    }
    // For example, if ivBg is absent, id holds the wallpaper R id for ivBg, and the message
    // carries its full resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
