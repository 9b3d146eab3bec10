/*
 * Binds the fragment_unlock_calla_tix_all layout, rooted in a FrameLayout, to twenty required
 * children. Six are included layouts exposed as their own bindings: one ViewUnlockSheetTopBinding,
 * four ViewDownloadProgressBinding and one ViewProgressLoadingBinding. The avatar, bio and
 * highlight groups each have a CenterTextLayout, an AppCompatTextView and a download progress
 * binding, and btnUnlockAd, btnDownload and progressBarDownload repeat that shape. bind resolves
 * everything in field order in one labeled block and throws on the first absent ID, so a single
 * call binds the whole nested tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.CenterTextLayout;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentUnlockCallaTixAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View viewActionBg;

  /**
   * Binding for an included layout; its children are reached through this object rather than
   * through fields here.
   */
  @NonNull
  public final ViewUnlockSheetTopBinding includeTop;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final CenterTextLayout btnAvatarUnlockAd;

  @NonNull
  public final AppCompatTextView tvAvatarDownload;

  /**
   * One of four ViewDownloadProgressBinding fields; each wraps the included view found under its
   * own ID.
   */
  @NonNull
  public final ViewDownloadProgressBinding avatarProgressLoading;

  @NonNull
  public final AppCompatTextView tvBio;

  @NonNull
  public final CenterTextLayout btnBioUnlockAd;

  @NonNull
  public final AppCompatTextView tvBioDownload;

  @NonNull
  public final ViewDownloadProgressBinding bioProgressLoading;

  @NonNull
  public final AppCompatTextView tvHighlightTitle;

  @NonNull
  public final RecyclerView rvHighLight;

  @NonNull
  public final CenterTextLayout btnHighlightUnlockAd;

  @NonNull
  public final AppCompatTextView tvHighlightDownload;

  @NonNull
  public final ViewDownloadProgressBinding highlightProgressLoading;

  @NonNull
  public final LinearLayout llUnlockVip;

  @NonNull
  public final CenterTextLayout btnUnlockAd;

  /**
   * Typed as AppCompatTextView; the btn prefix does not imply a Button.
   */
  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final ViewDownloadProgressBinding progressBarDownload;

  /**
   * Wraps a different included layout type from the four download progress bindings.
   */
  @NonNull
  public final ViewProgressLoadingBinding progressLoading;

  /**
   * Private, so instances come only from bind, after every child has been checked.
   */
  private FragmentUnlockCallaTixAllBinding(@NonNull FrameLayout rootView, @NonNull View viewActionBg, @NonNull ViewUnlockSheetTopBinding includeTop, @NonNull AppCompatImageView ivAvatar, @NonNull CenterTextLayout btnAvatarUnlockAd, @NonNull AppCompatTextView tvAvatarDownload, @NonNull ViewDownloadProgressBinding avatarProgressLoading, @NonNull AppCompatTextView tvBio, @NonNull CenterTextLayout btnBioUnlockAd, @NonNull AppCompatTextView tvBioDownload, @NonNull ViewDownloadProgressBinding bioProgressLoading, @NonNull AppCompatTextView tvHighlightTitle, @NonNull RecyclerView rvHighLight, @NonNull CenterTextLayout btnHighlightUnlockAd, @NonNull AppCompatTextView tvHighlightDownload, @NonNull ViewDownloadProgressBinding highlightProgressLoading, @NonNull LinearLayout llUnlockVip, @NonNull CenterTextLayout btnUnlockAd, @NonNull AppCompatTextView btnDownload, @NonNull ViewDownloadProgressBinding progressBarDownload, @NonNull ViewProgressLoadingBinding progressLoading) {
    this.rootView = rootView;
    this.viewActionBg = viewActionBg;
    this.includeTop = includeTop;
    this.ivAvatar = ivAvatar;
    this.btnAvatarUnlockAd = btnAvatarUnlockAd;
    this.tvAvatarDownload = tvAvatarDownload;
    this.avatarProgressLoading = avatarProgressLoading;
    this.tvBio = tvBio;
    this.btnBioUnlockAd = btnBioUnlockAd;
    this.tvBioDownload = tvBioDownload;
    this.bioProgressLoading = bioProgressLoading;
    this.tvHighlightTitle = tvHighlightTitle;
    this.rvHighLight = rvHighLight;
    this.btnHighlightUnlockAd = btnHighlightUnlockAd;
    this.tvHighlightDownload = tvHighlightDownload;
    this.highlightProgressLoading = highlightProgressLoading;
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

  @NonNull
  public static FragmentUnlockCallaTixAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and must be added to a container
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockCallaTixAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the FrameLayout root for bind;
    // attaching, when requested, is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_unlock_calla_tix_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockCallaTixAllBinding bind(@NonNull View rootView) {
    int id;
    // With twenty lookups in this block, id is reassigned before each one, so a break at any point
    // leaves it on the ID that was not found.
    missingId: {
      id = R.id.viewActionBg;
      // Looked up as a plain View, so any view type with this ID satisfies the check.
      View viewActionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewActionBg == null) {
        break missingId;
      }

      id = R.id.includeTop;
      // For an include, the root view is found first and only then bound; a null here means the
      // include itself is missing, not one of its children.
      View includeTopView = ViewBindings.findChildViewById(rootView, id);
      if (includeTopView == null) {
        break missingId;
      }
      // Any exception from ViewUnlockSheetTopBinding.bind propagates straight out of this method,
      // skipping the missing-ID message below.
      ViewUnlockSheetTopBinding includeTop = ViewUnlockSheetTopBinding.bind(includeTopView);

      id = R.id.ivAvatar;
      // findChildViewById is generic, so a view found under this ID but of another type throws
      // ClassCastException on assignment rather than breaking out.
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.btnAvatarUnlockAd;
      CenterTextLayout btnAvatarUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAvatarUnlockAd == null) {
        break missingId;
      }

      id = R.id.tvAvatarDownload;
      AppCompatTextView tvAvatarDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarDownload == null) {
        break missingId;
      }

      id = R.id.avatarProgressLoading;
      View avatarProgressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (avatarProgressLoadingView == null) {
        break missingId;
      }
      // Same two-step pattern as includeTop: find the include root as a View, then wrap it in its
      // binding.
      ViewDownloadProgressBinding avatarProgressLoading = ViewDownloadProgressBinding.bind(avatarProgressLoadingView);

      id = R.id.tvBio;
      AppCompatTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.btnBioUnlockAd;
      CenterTextLayout btnBioUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnBioUnlockAd == null) {
        break missingId;
      }

      id = R.id.tvBioDownload;
      AppCompatTextView tvBioDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvBioDownload == null) {
        break missingId;
      }

      id = R.id.bioProgressLoading;
      View bioProgressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (bioProgressLoadingView == null) {
        break missingId;
      }
      // Bound the same way as avatarProgressLoading. If the bio include exists but the highlight
      // include does not, this one is bound before the later break leads to the throw.
      ViewDownloadProgressBinding bioProgressLoading = ViewDownloadProgressBinding.bind(bioProgressLoadingView);

      id = R.id.tvHighlightTitle;
      AppCompatTextView tvHighlightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightTitle == null) {
        break missingId;
      }

      id = R.id.rvHighLight;
      RecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.btnHighlightUnlockAd;
      CenterTextLayout btnHighlightUnlockAd = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlightUnlockAd == null) {
        break missingId;
      }

      id = R.id.tvHighlightDownload;
      AppCompatTextView tvHighlightDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightDownload == null) {
        break missingId;
      }

      id = R.id.highlightProgressLoading;
      View highlightProgressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (highlightProgressLoadingView == null) {
        break missingId;
      }
      ViewDownloadProgressBinding highlightProgressLoading = ViewDownloadProgressBinding.bind(highlightProgressLoadingView);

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
      ViewDownloadProgressBinding progressBarDownload = ViewDownloadProgressBinding.bind(progressBarDownloadView);

      // This is the last lookup; reaching the constructor below means all twenty children,
      // including the six includes, were found.
      id = R.id.progressLoading;
      View progressLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingView == null) {
        break missingId;
      }
      ViewProgressLoadingBinding progressLoading = ViewProgressLoadingBinding.bind(progressLoadingView);

      // Argument order must match the constructor's parameter order, since several neighbours
      // share a type and a swap would still compile.
      return new FragmentUnlockCallaTixAllBinding((FrameLayout) rootView, viewActionBg, includeTop, ivAvatar, btnAvatarUnlockAd, tvAvatarDownload, avatarProgressLoading, tvBio, btnBioUnlockAd, tvBioDownload, bioProgressLoading, tvHighlightTitle, rvHighLight, btnHighlightUnlockAd, tvHighlightDownload, highlightProgressLoading, llUnlockVip, btnUnlockAd, btnDownload, progressBarDownload, progressLoading);
    }
    // Example: if every view up to tvBioDownload is found but bioProgressLoading is not, id is
    // R.id.bioProgressLoading and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
