/*
 * Binds the fragment_sticker_design layout, rooted in a LinearLayout, to six required children:
 * the TextViews tvPreview, tvError and tvSave, the RecyclerViews rvFontColor and rvBackground, and
 * the ProgressBar loadingView. Each inflate path ends in bind, which resolves the children in
 * field order and returns a holder only when all six are found. Otherwise it throws, naming the
 * first missing ID.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentStickerDesignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final RecyclerView rvFontColor;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSave;

  private FragmentStickerDesignBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPreview, @NonNull RecyclerView rvFontColor, @NonNull RecyclerView rvBackground, @NonNull ProgressBar loadingView, @NonNull TextView tvError, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvPreview = tvPreview;
    this.rvFontColor = rvFontColor;
    this.rvBackground = rvBackground;
    this.loadingView = loadingView;
    this.tvError = tvError;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attach, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching, if asked for,
    // follows as a separate addView, so the view passed to bind is the inflated root.
    View root = inflater.inflate(R.layout.fragment_sticker_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerDesignBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after any break, it identifies the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.rvFontColor;
      RecyclerView rvFontColor = ViewBindings.findChildViewById(rootView, id);
      if (rvFontColor == null) {
        break missingId;
      }

      id = R.id.rvBackground;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new FragmentStickerDesignBinding((LinearLayout) rootView, tvPreview, rvFontColor, rvBackground, loadingView, tvError, tvSave);
    }
    // Example: if tvPreview through loadingView are found but tvError is not, id holds
    // R.id.tvError here and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
