/*
 * Binds the sticker-guide layout, a LinearLayout holding a skip text, an icon image and a title
 * text, and exposes them as final fields. inflate creates the view, optionally attaches it and
 * calls bind. bind finds the three children by id in order and throws on the first one missing, so
 * a returned binding always holds all three.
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

public final class LayoutStickerGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private LayoutStickerGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSkip,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind.
    return rootView;
  }

  @NonNull
  public static LayoutStickerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that match it, while false defers
    // attaching to the step below.
    View root = inflater.inflate(R.layout.layout_sticker_guide, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickerGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first child not found.
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutStickerGuideBinding((LinearLayout) rootView, btnSkip, icon, title);
    }
    // For a missing title this produces "Missing required view with ID: <package>:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
