/*
 * Binds the item_hash_tag_feed_ad layout, a FrameLayout root that holds an inner FrameLayout,
 * cardAdContainer. bind finds that inner container by ID and throws, naming the ID, if it is
 * missing.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemHashTagFeedAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardAdContainer;

  private ItemHashTagFeedAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardAdContainer) {
    this.rootView = rootView;
    this.cardAdContainer = cardAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHashTagFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHashTagFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the flag alone decides whether addView runs, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_hash_tag_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHashTagFeedAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardAdContainer;
      // The search runs below rootView, so the root itself never matches this ID.
      FrameLayout cardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAdContainer == null) {
        break missingId;
      }

      // Needs a FrameLayout root for this cast.
      return new ItemHashTagFeedAdBinding((FrameLayout) rootView, cardAdContainer);
    }
    // Reached only when cardAdContainer was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
