/*
 * Binds the dialog_limit_unlock layout under a FrameLayout root, covering a close icon, content
 * text, a checkbox list, a shadow view, an ad-unlock button, a use-now button, countdown text and
 * an included loading view. Field names are camelCase while the layout ids are snake_case, so bind
 * maps each field to an id such as R.id.iv_close. The included loading view is wrapped in
 * ViewProgressLoadingBinding. bind checks every child in order and throws naming the first missing
 * id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CenterTextLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogLimitUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RecyclerView rvCheckbox;

  /**
   * Typed only as View, so it exposes no subclass methods without a cast.
   */
  @NonNull
  public final View vShadow;

  /**
   * Declared as CenterTextLayout, so the view at btn_unlock_ad must be that class or a subclass;
   * findChildViewById's generic result is cast on assignment, and any other type throws
   * ClassCastException there.
   */
  @NonNull
  public final CenterTextLayout btnUnlockAd;

  @NonNull
  public final TextView btnUseNow;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  private DialogLimitUnlockBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull RecyclerView rvCheckbox, @NonNull View vShadow, @NonNull CenterTextLayout btnUnlockAd, @NonNull TextView btnUseNow, @NonNull TextView tvCountDown, @NonNull ViewProgressLoadingBinding progressLoading) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.rvCheckbox = rvCheckbox;
    this.vShadow = vShadow;
    this.btnUnlockAd = btnUnlockAd;
    this.btnUseNow = btnUseNow;
    this.tvCountDown = tvCountDown;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so parent only lends layout params; when attachToParent is true the root
   * is added by addView, which needs a non-null parent.
   */
  @NonNull
  public static DialogLimitUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_limit_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The lookups use the snake_case ids; renaming an id in the layout without updating the
    // matching R.id reference here leaves that lookup unresolved.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.rv_checkbox;
      RecyclerView rvCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckbox == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      id = R.id.btn_unlock_ad;
      CenterTextLayout btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.btn_use_now;
      TextView btnUseNow = ViewBindings.findChildViewById(rootView, id);
      if (btnUseNow == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // The included loading view is fetched as a plain View under progress_loading and wrapped
      // only once it is known to be non-null.
      id = R.id.progress_loading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      // Reached only when all eight lookups succeeded; the cast then requires a FrameLayout root.
      return new DialogLimitUnlockBinding((FrameLayout) rootView, ivClose, tvContent, rvCheckbox, vShadow, btnUnlockAd, btnUseNow, tvCountDown, progressLoading);
    }
    // id holds the failed lookup, so a missing tv_count_down is reported by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
