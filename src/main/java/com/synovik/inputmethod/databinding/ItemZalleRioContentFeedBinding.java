/*
 * Inflates item_zalle_rio_content_feed and exposes its LinearLayout root with three required
 * children: the recyclerPreview RecyclerView, the tvAction TextView and the recyclerTalletor
 * RecyclerView. Both inflate overloads end in bind. bind searches for the three children in that
 * order and builds the binding only when all are present, so callers can use each field without
 * null checks.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemZalleRioContentFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerPreview;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final RecyclerView recyclerTalletor;

  private ItemZalleRioContentFeedBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerPreview, @NonNull TextView tvAction, @NonNull RecyclerView recyclerTalletor) {
    this.rootView = rootView;
    this.recyclerPreview = recyclerPreview;
    this.tvAction = tvAction;
    this.recyclerTalletor = recyclerTalletor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A root inflated with no parent does not get layout params from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioContentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the inflated root that bind expects. Adding it to
    // the parent is done separately below.
    View root = inflater.inflate(R.layout.item_zalle_rio_content_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioContentFeedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. For example, if tvAction and recyclerTalletor are both
    // absent, recyclerPreview is found, tvAction breaks the block, and the message names tvAction
    // only.
    missingId: {
      id = R.id.recyclerPreview;
      RecyclerView recyclerPreview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPreview == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.recyclerTalletor;
      RecyclerView recyclerTalletor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTalletor == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new ItemZalleRioContentFeedBinding((LinearLayout) rootView, recyclerPreview, tvAction, recyclerTalletor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
