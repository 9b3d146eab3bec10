/*
 * Inflates layout_greetings_empty and binds its LinearLayout root and one TextView, tvEmpty. The
 * inflate overloads route the root through bind, which throws if tvEmpty is absent. bind is also
 * called by LayoutGreetingsManagementBinding on its includeEmpty view, so that included view must
 * have this shape too.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutGreetingsEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The constructor is private and reached only through bind, after tvEmpty is found.
   */
  private LayoutGreetingsEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGreetingsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds the detached root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGreetingsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params; addView attaches when asked and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_greetings_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGreetingsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so on failure the message always names tvEmpty.
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // When it comes through LayoutGreetingsManagementBinding, rootView is the included view, and
      // it must be a LinearLayout or this cast throws.
      return new LayoutGreetingsEmptyBinding((LinearLayout) rootView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
