/*
 * Binds view_ins_rente_rix_typeface, a LinearLayout root containing a RecyclerView, a nested
 * LinearLayout, a TextView and an ImageView. bind resolves the four children one by one in that
 * order and exits at the first missing one, throwing a NullPointerException that names it.
 * Otherwise it passes all four to the private constructor, so every field is set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ViewInsRenteRixTypefaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFontList;

  /**
   * A LinearLayout distinct from the root, found by R.id.layoutInputHint.
   */
  @NonNull
  public final LinearLayout layoutInputHint;

  /**
   * Looked up from the root, not from layoutInputHint, so it is found wherever it sits below the
   * root.
   */
  @NonNull
  public final TextView tvInputHint;

  @NonNull
  public final ImageView ivDone;

  private ViewInsRenteRixTypefaceBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvFontList, @NonNull LinearLayout layoutInputHint, @NonNull TextView tvInputHint, @NonNull ImageView ivDone) {
    this.rootView = rootView;
    this.rvFontList = rvFontList;
    this.layoutInputHint = layoutInputHint;
    this.tvInputHint = tvInputHint;
    this.ivDone = ivDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsRenteRixTypefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsRenteRixTypefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_ins_rente_rix_typeface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsRenteRixTypefaceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break, it names the child that was absent.
    int id;
    missingId: {
      id = R.id.rvFontList;
      RecyclerView rvFontList = ViewBindings.findChildViewById(rootView, id);
      if (rvFontList == null) {
        break missingId;
      }

      id = R.id.layoutInputHint;
      LinearLayout layoutInputHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputHint == null) {
        break missingId;
      }

      id = R.id.tvInputHint;
      TextView tvInputHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInputHint == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      return new ViewInsRenteRixTypefaceBinding((LinearLayout) rootView, rvFontList, layoutInputHint, tvInputHint, ivDone);
    }
    // For example, with layoutInputHint missing, id equals R.id.layoutInputHint here, and
    // tvInputHint and ivDone are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
