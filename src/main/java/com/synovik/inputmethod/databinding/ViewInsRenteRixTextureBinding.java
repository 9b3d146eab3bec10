/*
 * Binds view_ins_rente_rix_texture, a LinearLayout root holding a RecyclerView and an
 * AlphaSlideView, and exposes both as fields. bind looks up rvTextureList first and alphaSlideView
 * second, so when both are absent the thrown error names rvTextureList.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.ui.ins.story.widget.AlphaSlideView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewInsRenteRixTextureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTextureList;

  /**
   * Comes from the project's own widget package; bind only locates it and does no setup on it.
   */
  @NonNull
  public final AlphaSlideView alphaSlideView;

  private ViewInsRenteRixTextureBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTextureList, @NonNull AlphaSlideView alphaSlideView) {
    this.rootView = rootView;
    this.rvTextureList = rvTextureList;
    this.alphaSlideView = alphaSlideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsRenteRixTextureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsRenteRixTextureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is left to the branch below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ins_rente_rix_texture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsRenteRixTextureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTextureList;
      RecyclerView rvTextureList = ViewBindings.findChildViewById(rootView, id);
      if (rvTextureList == null) {
        break missingId;
      }

      id = R.id.alphaSlideView;
      // Reached only after rvTextureList was found; a null result breaks to the error path with id
      // set to R.id.alphaSlideView.
      AlphaSlideView alphaSlideView = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlideView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ViewInsRenteRixTextureBinding((LinearLayout) rootView, rvTextureList, alphaSlideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
