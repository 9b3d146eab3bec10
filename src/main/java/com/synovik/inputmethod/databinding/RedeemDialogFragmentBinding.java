/*
 * Gives typed access to the redeem_dialog_fragment layout. Its LinearLayout root contains a close
 * image, content and list containers, a call-to-action frame, a progress bar, two text views and a
 * RecyclerView. inflate builds the tree and passes it to bind, which resolves all eight children
 * by id in a fixed order before calling the private constructor. Construction therefore happens
 * only when every child exists, and the first missing id in that order is the one reported in the
 * thrown exception. No field is reassigned after construction, so a binding keeps pointing at the
 * views it was created with.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class RedeemDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout ctaLayout;

  @NonNull
  public final FrameLayout listLayout;

  @NonNull
  public final ProgressBar loadingPB;

  @NonNull
  public final TextView moreFontsTV;

  /**
   * Only the view is held, and no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView redeemRecyclerView;

  @NonNull
  public final TextView titleTV;

  private RedeemDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIV,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout ctaLayout,
      @NonNull FrameLayout listLayout, @NonNull ProgressBar loadingPB,
      @NonNull TextView moreFontsTV, @NonNull RecyclerView redeemRecyclerView,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.contentLayout = contentLayout;
    this.ctaLayout = ctaLayout;
    this.listLayout = listLayout;
    this.loadingPB = loadingPB;
    this.moreFontsTV = moreFontsTV;
    this.redeemRecyclerView = redeemRecyclerView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The manual addView that follows needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.redeem_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemDialogFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error. If loadingPB and titleTV are both missing, the block is left
      // at loadingPB, so only loadingPB is named.
      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      FrameLayout ctaLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.listLayout;
      FrameLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.loadingPB;
      ProgressBar loadingPB = ViewBindings.findChildViewById(rootView, id);
      if (loadingPB == null) {
        break missingId;
      }

      id = R.id.moreFontsTV;
      TextView moreFontsTV = ViewBindings.findChildViewById(rootView, id);
      if (moreFontsTV == null) {
        break missingId;
      }

      // The generic lookup result is cast to the variable's type at this assignment. A layout
      // whose redeemRecyclerView is some other view type therefore fails with ClassCastException
      // here rather than at later use.
      id = R.id.redeemRecyclerView;
      RecyclerView redeemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (redeemRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // All eight lookups have succeeded, so the only remaining failure is a ClassCastException if
      // the root is not a LinearLayout.
      return new RedeemDialogFragmentBinding((LinearLayout) rootView, closeIV, contentLayout,
          ctaLayout, listLayout, loadingPB, moreFontsTV, redeemRecyclerView, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
