/*
 * Binds item_theme_pack_ad, a FrameLayout root that must contain an AdContainerView child with id
 * cardAdContainer. Both inflate overloads end in bind, which returns the binding or throws a
 * NullPointerException naming the missing id.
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

import com.bralerix.app.ad.AdContainerView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemThemePackAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdContainerView cardAdContainer;

  private ItemThemePackAdBinding(@NonNull FrameLayout rootView,
      @NonNull AdContainerView cardAdContainer) {
    this.rootView = rootView;
    this.cardAdContainer = cardAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemePackAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemePackAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so with true a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_theme_pack_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemePackAdBinding bind(@NonNull View rootView) {
    int id;
    // A view found under this id but of another class fails the generic assignment with
    // ClassCastException rather than taking the missing-id path.
    missingId: {
      id = R.id.cardAdContainer;
      AdContainerView cardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAdContainer == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout.
      return new ItemThemePackAdBinding((FrameLayout) rootView, cardAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
