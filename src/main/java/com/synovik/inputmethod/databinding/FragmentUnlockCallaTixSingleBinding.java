/*
 * Maps the fragment_unlock_calla_tix_single layout onto typed fields: a FrameLayout root with
 * avatar, bio, unlock and download controls. The inflate overloads create the tree and delegate to
 * bind. bind resolves all thirteen children by ID in declaration order and wraps three included
 * layouts (includeTop, progressBarDownload, progressLoading) in their own binding classes. If any
 * lookup fails, bind throws, and no partly filled binding is ever returned. Callers keep the
 * returned object for the lifetime of that view tree and reach the root through getRoot.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CenterTextLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentUnlockCallaTixSingleBinding implements ViewBinding {
  /**
   * Private root; exposed only as a FrameLayout through getRoot, which narrows the View return
   * type declared by ViewBinding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewActionBg;

  @NonNull
  public final View viewSpace;

  /**
   * A nested binding for an included layout, not a view. Use includeTop.getRoot() to reach the
   * included view itself.
   */
  @NonNull
  public final ViewUnlockSheetTopBinding includeTop;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final LinearLayout llBio;

  @NonNull
  public final AppCompatTextView tvBio;

  @NonNull
  public final LinearLayout llUnlockContent;

  @NonNull
  public final LinearLayout llUnlockVip;

  /**
   * Typed as the app's CenterTextLayout, so the layout must declare btnUnlockAd as that class or a
   * subclass, or the lookup's cast fails.
   */
  @NonNull
  public final CenterTextLayout btnUnlockAd;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final ViewDownloadProgressBinding progressBarDownload;

  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  private FragmentUnlockCallaTixSingleBinding(@NonNull FrameLayout rootView, @NonNull View viewActionBg, @NonNull View viewSpace, @NonNull ViewUnlockSheetTopBinding includeTop, @NonNull LinearLayout llAvatar, @NonNull AppCompatImageView ivAvatar, @NonNull LinearLayout llBio, @NonNull AppCompatTextView tvBio, @NonNull LinearLayout llUnlockContent, @NonNull LinearLayout llUnlockVip, @NonNull CenterTextLayout btnUnlockAd, @NonNull AppCompatTextView btnDownload, @NonNull ViewDownloadProgressBinding progressBarDownload, @NonNull ViewProgressLoadingBinding progressLoading) {
    this.rootView = rootView;
    this.viewActionBg = viewActionBg;
    this.viewSpace = viewSpace;
    this.includeTop = includeTop;
    this.llAvatar = llAvatar;
    this.ivAvatar = ivAvatar;
    this.llBio = llBio;
    this.tvBio = tvBio;
    this.llUnlockContent = llUnlockContent;
    this.llUnlockVip = llUnlockVip;
    this.btnUnlockAd = btnUnlockAd;
    this.btnDownload = btnDownload;
    this.progressBarDownload = progressBarDownload;
    this.progressLoading = progressLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false, so the caller must
   * add the returned root to a container itself.
   */
  @NonNull
  public static FragmentUnlockCallaTixSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockCallaTixSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view. With true, the
    // inflater would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_unlock_calla_tix_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockCallaTixSingleBinding bind(@NonNull View rootView) {
    // Records the last ID tried, so the throw after the block can report exactly which view was
    // absent.
    int id;
    // The checks run in field order and stop at the first null. If both viewSpace and tvBio were
    // absent, only viewSpace would appear in the message.
    missingId: {
      id = R.id.viewActionBg;
      View viewActionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBg == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.includeTop;
      View includeTopView = ViewBindings.findChildViewById(rootView, id);
      if (includeTopView == null) {
        break missingId;
      }
      ViewUnlockSheetTopBinding includeTop = ViewUnlockSheetTopBinding.bind(includeTopView);

      id = R.id.llAvatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // Looked up from rootView, not from llAvatar, so the image only has to be somewhere under
      // the root and not inside a particular container.
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llBio;
      LinearLayout llBio = ViewBindings.findChildViewById(rootView, id);
      if (llBio == null) {
        break missingId;
      }

      id = R.id.tvBio;
      AppCompatTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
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
      CenterTextLayout btnUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockAd == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatTextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      View progressBarDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownloadView == null) {
        break missingId;
      }
      // The included progress layout gets its own binding; its inner views are reached through
      // progressBarDownload, not through this class.
      ViewDownloadProgressBinding progressBarDownload = ViewDownloadProgressBinding.bind(progressBarDownloadView);

      id = R.id.progressLoading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      // The root is cast to FrameLayout here. A layout whose top view is another type throws
      // ClassCastException instead of the NullPointerException below.
      return new FragmentUnlockCallaTixSingleBinding((FrameLayout) rootView, viewActionBg, viewSpace, includeTop, llAvatar, ivAvatar, llBio, tvBio, llUnlockContent, llUnlockVip, btnUnlockAd, btnDownload, progressBarDownload, progressLoading);
    }
    // getResourceName returns the full package:type/entry form of the ID that failed, for example
    // the one for progressLoading if that include was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
