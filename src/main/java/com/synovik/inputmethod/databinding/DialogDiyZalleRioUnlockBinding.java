/*
 * Binds the dialog_diy_zalle_rio_unlock layout, a LinearLayout root whose title, ad-unlock button,
 * ad-loading ProgressBar and apply button are exposed as final public fields. The inflate
 * overloads only produce the root view and hand it to bind. bind looks the views up in field order
 * and throws naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogDiyZalleRioUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnUnlockAd;

  @NonNull
  public final ProgressBar pbAdLoading;

  @NonNull
  public final TextView btnApply;

  private DialogDiyZalleRioUnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView btnUnlockAd, @NonNull ProgressBar pbAdLoading, @NonNull TextView btnApply) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnUnlockAd = btnUnlockAd;
    this.pbAdLoading = pbAdLoading;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyZalleRioUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, or the one-argument overload is used, the caller must add
   * getRoot() to a hierarchy itself; parent then only affects layout params.
   */
  @NonNull
  public static DialogDiyZalleRioUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diy_zalle_rio_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyZalleRioUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order fixes which id the error names when several are absent: if both pbAdLoading and
    // btnApply are missing, only pbAdLoading is reported.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnUnlockAd;
      TextView btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.pbAdLoading;
      ProgressBar pbAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbAdLoading == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null, so the constructor never receives a
      // null view.
      return new DialogDiyZalleRioUnlockBinding((LinearLayout) rootView, tvTitle, btnUnlockAd, pbAdLoading, btnApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
