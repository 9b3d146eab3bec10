/*
 * Wraps the download-size layout, a LinearLayout holding two Space views and a TextView, and
 * exposes those children as final fields. Both inflate methods end in bind, which is also the
 * entry point for a view that is already inflated. bind looks up each child by id and throws on
 * the first one it cannot find, so every field of a returned binding is non-null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutResourceDownloadSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView tvResourceDownloadSize;

  private LayoutResourceDownloadSizeBinding(@NonNull LinearLayout rootView,
      @NonNull Space spaceLeft, @NonNull Space spaceRight,
      @NonNull TextView tvResourceDownloadSize) {
    this.rootView = rootView;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvResourceDownloadSize = tvResourceDownloadSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was handed to bind, which is the view to add to a hierarchy or
    // set as content.
    return rootView;
  }

  @NonNull
  public static LayoutResourceDownloadSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResourceDownloadSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // adding the view, so the add below happens only on request.
    View root = inflater.inflate(R.layout.layout_resource_download_size, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResourceDownloadSizeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that was not found.
    missingId: {
      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tv_resource_download_size;
      TextView tvResourceDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceDownloadSize == null) {
        break missingId;
      }

      return new LayoutResourceDownloadSizeBinding((LinearLayout) rootView, spaceLeft, spaceRight,
          tvResourceDownloadSize);
    }
    // getResourceName gives the "package:type/entry" form, so a missing text view yields "Missing
    // required view with ID: <package>:id/tv_resource_download_size".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
