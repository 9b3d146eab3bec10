/*
 * Inflates item_zalle_rio_content_feed_talletor and exposes its FrameLayout root plus one required
 * child, the tvQuote TextView. Both inflate overloads route through bind, which either returns a
 * binding with tvQuote set or throws.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemZalleRioContentFeedTalletorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvQuote;

  private ItemZalleRioContentFeedTalletorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvQuote) {
    this.rootView = rootView;
    this.tvQuote = tvQuote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZalleRioContentFeedTalletorBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back without a parent, so its layout params from the layout file are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZalleRioContentFeedTalletorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root rather than the parent. The explicit addView
    // below attaches it only when requested.
    View root = inflater.inflate(R.layout.item_zalle_rio_content_feed_talletor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZalleRioContentFeedTalletorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvQuote;
      // tvQuote is the single lookup, so every binding that is returned holds a non-null tvQuote.
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      // This cast fails for any layout root that is not a FrameLayout.
      return new ItemZalleRioContentFeedTalletorBinding((FrameLayout) rootView, tvQuote);
    }
    // Only a missing tvQuote leads here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
