/*
 * Inflates layout_greetings_management and binds its FrameLayout root to a RecyclerView rv and a
 * nested LayoutGreetingsEmptyBinding. bind finds rv, then the view with id includeEmpty, and hands
 * that view to LayoutGreetingsEmptyBinding.bind. A failure at any of these steps throws, so a
 * returned binding holds rv and a complete nested binding.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutGreetingsManagementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * This is a nested binding rather than a view; its getRoot() is the view found under
   * R.id.includeEmpty.
   */
  @NonNull
  public final LayoutGreetingsEmptyBinding includeEmpty;

  private LayoutGreetingsManagementBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rv, @NonNull LayoutGreetingsEmptyBinding includeEmpty) {
    this.rootView = rootView;
    this.rv = rv;
    this.includeEmpty = includeEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingsManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingsManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_greetings_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingsManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Only the include's root view is found here. Its own children are resolved by the nested
      // bind on the next step.
      id = R.id.includeEmpty;
      View includeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyView == null) {
        break missingId;
      }
      // The nested bind throws its own exception, so a view with id includeEmpty that lacks
      // tvEmpty is reported as missing tvEmpty, not includeEmpty. A non-LinearLayout include fails
      // with ClassCastException.
      LayoutGreetingsEmptyBinding includeEmpty = LayoutGreetingsEmptyBinding.bind(includeEmptyView);

      // The root cast requires a FrameLayout top-level element.
      return new LayoutGreetingsManagementBinding((FrameLayout) rootView, rv, includeEmpty);
    }
    // id here is rv or includeEmpty; failures inside the nested bind never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
