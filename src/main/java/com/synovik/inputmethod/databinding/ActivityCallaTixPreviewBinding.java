/*
 * Binds the six views of activity_calla_tix_preview, under a ConstraintLayout root, to typed final
 * fields. The inflate overloads inflate the layout and hand the tree to bind, and bind can also be
 * called on an existing tree. bind checks each id in turn and builds the instance through the
 * private constructor only when all six are present. The first missing id aborts binding with a
 * NullPointerException that names it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.HorizontalRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityCallaTixPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CircleImageView ivFakeLogo;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * Typed as the app's HorizontalRecyclerView; if the layout declares another class under this id,
   * the implicit cast at the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final HorizontalRecyclerView rvHighLight;

  @NonNull
  public final FrameLayout iconFragmentContainer;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private, so instances come only from bind after all six lookups have succeeded.
   */
  private ActivityCallaTixPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull CircleImageView ivFakeLogo, @NonNull AppCompatTextView tvDesc, @NonNull HorizontalRecyclerView rvHighLight, @NonNull FrameLayout iconFragmentContainer, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.tvDesc = tvDesc;
    this.rvHighLight = rvHighLight;
    this.iconFragmentContainer = iconFragmentContainer;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallaTixPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes are not applied until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallaTixPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view only on request; attachToParent as true
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_calla_tix_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallaTixPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id in place for the
    // message built below.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      CircleImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.rvHighLight;
      HorizontalRecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.iconFragmentContainer;
      FrameLayout iconFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconFragmentContainer == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityCallaTixPreviewBinding((ConstraintLayout) rootView, ivBack, ivFakeLogo, tvDesc, rvHighLight, iconFragmentContainer, adContainer);
    }
    // Converts the numeric id into its resource name, so the exception names the view rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
