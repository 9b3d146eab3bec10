/*
 * Binds the language switch layout, a RelativeLayout root holding a RecyclerView and a slide bar
 * image. inflate delegates to bind, which looks up both children by id, the list first, and throws
 * naming whichever id is missing first.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LanguageSwitchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The list container; nothing here sets its adapter or layout manager, so the caller has to
   * supply them.
   */
  @NonNull
  public final RecyclerView languageContainer;

  @NonNull
  public final ImageView slideBar;

  private LanguageSwitchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView languageContainer, @NonNull ImageView slideBar) {
    this.rootView = rootView;
    this.languageContainer = languageContainer;
    this.slideBar = slideBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. Attachment happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.language_switch_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSwitchLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last lookup attempted, so if language_container resolves but slide_bar
    // does not, the exception names slide_bar.
    int id;
    missingId: {
      id = R.id.language_container;
      RecyclerView languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.slide_bar;
      ImageView slideBar = ViewBindings.findChildViewById(rootView, id);
      if (slideBar == null) {
        break missingId;
      }

      // Both children were found; the root must be a RelativeLayout for this cast to succeed.
      return new LanguageSwitchLayoutBinding((RelativeLayout) rootView, languageContainer,
          slideBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
