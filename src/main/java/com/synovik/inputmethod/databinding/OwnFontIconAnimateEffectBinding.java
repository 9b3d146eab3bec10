/*
 * Inflates own_font_icon_animate_effect and exposes its RippleView child beside the FrameLayout
 * root. Callers pick inflate for a new view or bind for an existing one, and in both cases the
 * single id lookup in bind decides whether a binding is returned or a NullPointerException is
 * thrown.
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
import com.bralerix.widget.RippleView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class OwnFontIconAnimateEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RippleView rippleView;

  private OwnFontIconAnimateEffectBinding(@NonNull FrameLayout rootView, @NonNull RippleView rippleView) {
    this.rootView = rootView;
    this.rippleView = rippleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnFontIconAnimateEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnFontIconAnimateEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.own_font_icon_animate_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnFontIconAnimateEffectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rippleView;
      // Returns null when no view below the root carries this id, which sends control to the error
      // path.
      RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
      if (rippleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new OwnFontIconAnimateEffectBinding((FrameLayout) rootView, rippleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
