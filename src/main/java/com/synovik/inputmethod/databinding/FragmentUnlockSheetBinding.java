/*
 * Exposes the fragment_unlock_sheet layout, whose root is a LinearLayout, as typed fields for the
 * title, unlock progress, ad and VIP unlock controls, and the download and apply buttons. inflate
 * builds the tree and delegates to bind. bind finds the eleven required children by ID in a fixed
 * order and wraps the two included progress layouts in LayoutDownloadProgressBinding and
 * ViewProgressLoadingBinding. When a lookup returns null, control leaves the labeled block and a
 * NullPointerException names the absent ID. Otherwise the private constructor stores every
 * reference once.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.main.keyboard.unlock.UnlockProgressViewLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentUnlockSheetBinding implements ViewBinding {
  /**
   * Unlike the other unlock bindings, the root here is a LinearLayout, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUnlockTitle;

  /**
   * The app's own UnlockProgressViewLayout; the lookup's cast requires the layout to declare it as
   * that class.
   */
  @NonNull
  public final UnlockProgressViewLayout progressView;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final LinearLayout llUnlockVip;

  @NonNull
  public final TextView btnUnlockAd;

  @NonNull
  public final FrameLayout flTemUnlock;

  @NonNull
  public final CardView cardUnlockAd;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnApply;

  /**
   * This include is bound with LayoutDownloadProgressBinding, not ViewDownloadProgressBinding, so
   * its inner fields follow that binding class.
   */
  @NonNull
  public final LayoutDownloadProgressBinding progressBarDownload;

  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  private FragmentUnlockSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUnlockTitle, @NonNull UnlockProgressViewLayout progressView, @NonNull LinearLayout llUnlockContent, @NonNull LinearLayout llUnlockVip, @NonNull TextView btnUnlockAd, @NonNull FrameLayout flTemUnlock, @NonNull CardView cardUnlockAd, @NonNull TextView btnDownload, @NonNull TextView btnApply, @NonNull LayoutDownloadProgressBinding progressBarDownload, @NonNull ViewProgressLoadingBinding progressLoading) {
    this.rootView = rootView;
    this.tvUnlockTitle = tvUnlockTitle;
    this.progressView = progressView;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.btnUnlockAd = btnUnlockAd;
    this.flTemUnlock = flTemUnlock;
    this.cardUnlockAd = cardUnlockAd;
    this.btnDownload = btnDownload;
    this.btnApply = btnApply;
    this.progressBarDownload = progressBarDownload;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent; the returned root has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentUnlockSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always receives the layout's own root; it is attached below
    // only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_unlock_sheet, parent, false);
    if (attachToParent) {
      // The parent is non-null only by contract here, so attachToParent true requires a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockSheetBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so that after a break it identifies the first view that
    // could not be found.
    int id;
    // Breaking out of this block skips the successful return, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.tvUnlockTitle;
      TextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.progressView;
      // The generic findChildViewById infers the target type from the variable, so a view of
      // another class under this ID raises ClassCastException rather than returning null.
      UnlockProgressViewLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.llUnlockContent;
      LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockContent == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      LinearLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      id = R.id.btnUnlockAd;
      TextView btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.flTemUnlock;
      FrameLayout flTemUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flTemUnlock == null) {
        break missingId;
      }

      id = R.id.cardUnlockAd;
      CardView cardUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (cardUnlockAd == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      View progressBarDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownloadView == null) {
        break missingId;
      }
      // Turns the included view into its own binding, so its children are reached through
      // progressBarDownload.
      LayoutDownloadProgressBinding progressBarDownload = LayoutDownloadProgressBinding.bind(progressBarDownloadView);

      id = R.id.progressLoading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      // Reaching this line means all eleven lookups succeeded. The root cast requires the layout's
      // top view to be a LinearLayout.
      return new FragmentUnlockSheetBinding((LinearLayout) rootView, tvUnlockTitle, progressView, llUnlockContent, llUnlockVip, btnUnlockAd, flTemUnlock, cardUnlockAd, btnDownload, btnApply, progressBarDownload, progressLoading);
    }
    // Only reached by a break; resolves the failing numeric ID to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
