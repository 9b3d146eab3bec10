/*
 * Gives typed, checked access to the views of the fragment_diy_preview2 layout, a ConstraintLayout
 * root with ten required child views, among them a DiyKeyboardView, a RecyclerView and the
 * DiyButtonAlphaLayout, DiyBgBlurLayout, DiyFontColorLayout and DiySoundLayout views. Both inflate
 * methods end in bind, and bind can also be called alone on a root inflated elsewhere. bind looks
 * up the ten ids in a fixed order and builds the binding only when every one is found, so no
 * public field of a returned instance is null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaberia.diy.theme.preview.DiyKeyboardView;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentDiyPreview2Binding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final DiyButtonAlphaLayout diyAlphaLayout;

  @NonNull
  public final DiyBgBlurLayout diyBlurLayout;

  @NonNull
  public final DiyFontColorLayout diyFontLayout;

  @NonNull
  public final DiySoundLayout diySoundLayout;

  @NonNull
  public final FrameLayout flKbControl;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final DiyKeyboardView kbLayout;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all ten
   * lookups returned a view.
   */
  private FragmentDiyPreview2Binding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adContainer, @NonNull DiyButtonAlphaLayout diyAlphaLayout, @NonNull DiyBgBlurLayout diyBlurLayout, @NonNull DiyFontColorLayout diyFontLayout, @NonNull DiySoundLayout diySoundLayout, @NonNull FrameLayout flKbControl, @NonNull AppCompatImageView ivPreview, @NonNull DiyKeyboardView kbLayout, @NonNull LinearLayout llBottom, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.diyAlphaLayout = diyAlphaLayout;
    this.diyBlurLayout = diyBlurLayout;
    this.diyFontLayout = diyFontLayout;
    this.diySoundLayout = diySoundLayout;
    this.flKbControl = flKbControl;
    this.ivPreview = ivPreview;
    this.kbLayout = kbLayout;
    this.llBottom = llBottom;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params derived from
   * a parent.
   */
  @NonNull
  public static FragmentDiyPreview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent without adding it. The add happens below only on request, and a null parent with
    // attachToParent true fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_diy_preview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, or the final cast throws
   * ClassCastException once the lookups succeed.
   */
  @NonNull
  public static FragmentDiyPreview2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a failed search breaks out with id still
    // set. For example, if adContainer is found but diyAlphaLayout is not, id holds
    // R.id.diyAlphaLayout and the other eight ids are never searched.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.diyAlphaLayout;
      DiyButtonAlphaLayout diyAlphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyAlphaLayout == null) {
        break missingId;
      }

      id = R.id.diyBlurLayout;
      DiyBgBlurLayout diyBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyBlurLayout == null) {
        break missingId;
      }

      id = R.id.diyFontLayout;
      DiyFontColorLayout diyFontLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyFontLayout == null) {
        break missingId;
      }

      id = R.id.diySoundLayout;
      DiySoundLayout diySoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (diySoundLayout == null) {
        break missingId;
      }

      id = R.id.flKbControl;
      FrameLayout flKbControl = ViewBindings.findChildViewById(rootView, id);
      if (flKbControl == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.kbLayout;
      DiyKeyboardView kbLayout = ViewBindings.findChildViewById(rootView, id);
      if (kbLayout == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentDiyPreview2Binding((ConstraintLayout) rootView, adContainer, diyAlphaLayout, diyBlurLayout, diyFontLayout, diySoundLayout, flKbControl, ivPreview, kbLayout, llBottom, rvList);
    }
    // getResourceName turns the numeric id back into its full resource name, so the exception
    // names the first view that was missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
