/*
 * Binds the fragment_widget_library layout, rooted at a FrameLayout, to a RecyclerView and a
 * TextView. Both inflate overloads delegate to bind. bind looks up the two children in order and
 * throws on the first one it cannot find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentWidgetLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvWidgets;

  @NonNull
  public final TextView statusPage;

  private FragmentWidgetLibraryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvWidgets, @NonNull TextView statusPage) {
    this.rootView = rootView;
    this.rvWidgets = rvWidgets;
    this.statusPage = statusPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only informs layout params here; the view is added to parent only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_widget_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetLibraryBinding bind(@NonNull View rootView) {
    int id;
    // rvWidgets is searched before statusPage; if both are missing, the exception names rvWidgets
    // only.
    missingId: {
      id = R.id.rvWidgets;
      RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgets == null) {
        break missingId;
      }

      id = R.id.statusPage;
      TextView statusPage = ViewBindings.findChildViewById(rootView, id);
      if (statusPage == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout.
      return new FragmentWidgetLibraryBinding((FrameLayout) rootView, rvWidgets, statusPage);
    }
    // Only a break reaches this line; id names the child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
