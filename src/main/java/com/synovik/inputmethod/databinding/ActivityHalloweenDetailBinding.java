/*
 * Binds a detail screen rooted at a FrameLayout: an ad container, a close icon, an unlock button
 * of type CenterTextLayout, a VIP row, two text views and a nested progress binding. Both inflate
 * methods inflate without attaching, optionally add the root to parent, and then call bind. bind
 * checks seven ids in a fixed order, hands the progress view to ViewProgressLoadingBinding, and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CenterTextLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityHalloweenDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final CenterTextLayout btnUnlock;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView tvTips;

  /**
   * A nested binding rather than a view; its root is reached through getRoot().
   */
  @NonNull
  public final ViewProgressLoadingBinding progressBar;

  private ActivityHalloweenDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView closeIV, @NonNull CenterTextLayout btnUnlock, @NonNull LinearLayout llVip, @NonNull TextView nameTV, @NonNull TextView tvTips, @NonNull ViewProgressLoadingBinding progressBar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.closeIV = closeIV;
    this.btnUnlock = btnUnlock;
    this.llVip = llVip;
    this.nameTV = nameTV;
    this.tvTips = tvTips;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHalloweenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHalloweenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_halloween_detail, parent, false);
    // parent must be non-null here; the one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHalloweenDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      // The result is cast to CenterTextLayout, so a plain view under this id throws
      // ClassCastException rather than the missing-id error.
      CenterTextLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      // The id resource is ll_vip while the field is llVip, so an error message shows the
      // snake-case name.
      id = R.id.ll_vip;
      LinearLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = ViewBindings.findChildViewById(rootView, id);
      if (nameTV == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Kept as a plain View because the nested binding's bind takes the included layout's root.
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // The nested bind checks its own children and can throw in the same way if one is missing.
      ViewProgressLoadingBinding progressBar = ViewProgressLoadingBinding.bind(progressBarView);

      // Requires a FrameLayout root, or the cast throws.
      return new ActivityHalloweenDetailBinding((FrameLayout) rootView, adContainer, closeIV, btnUnlock, llVip, nameTV, tvTips, progressBar);
    }
    // For example, if closeIV is missing, only adContainer was found before it, and the message
    // names closeIV's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
