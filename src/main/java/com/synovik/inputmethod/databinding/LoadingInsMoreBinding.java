/*
 * Gives typed access to the loading_ins_more layout: a FrameLayout root holding a ProgressBar.
 * Inflation and binding are split so a view inflated elsewhere can also be wrapped by calling bind
 * directly, while inflate always routes through bind.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binds R.layout.loading_ins_more: the load-more footer of the DIY lists.
 */
public final class LoadingInsMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Must exist in the layout under R.id.loadingView; bind refuses to construct the binding without
   * it.
   */
  @NonNull
  public final ProgressBar loadingView;

  private LoadingInsMoreBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingInsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root then gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingInsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_ins_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingInsMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new LoadingInsMoreBinding((FrameLayout) rootView, loadingView);
    }
    // Only reached through the break above; getResourceName yields the full package:type/name form
    // of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
