/*
 * Binds the activity_calla_tix layout: a LinearLayout root and eleven child views, including a
 * RecyclerView, a ProgressBar and three FrameLayouts, each kept in a final field. Callers inflate
 * the layout here or pass an existing root to bind. bind searches the ids one by one and builds
 * the object only when all eleven are found; otherwise it throws, naming the first missing id.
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

public final class ActivityCallaTixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null in any instance, because the private constructor is called from
   * a single place, after all eleven lookups succeed.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFakeLogo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RecyclerView rvHighLight;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvSaveAgain;

  @NonNull
  public final LinearLayout layoutDownload;

  /**
   * Typed as ProgressBar, so a view of another class under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ProgressBar progressDownload;

  /**
   * Three FrameLayout fields come next; they differ only by id, so code that uses them must pick
   * the right one by name.
   */
  @NonNull
  public final FrameLayout groupDiyWall;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityCallaTixBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivFakeLogo, @NonNull TextView tvDesc, @NonNull RecyclerView rvHighLight, @NonNull TextView tvCreate, @NonNull TextView tvSaveAgain, @NonNull LinearLayout layoutDownload, @NonNull ProgressBar progressDownload, @NonNull FrameLayout groupDiyWall, @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFakeLogo = ivFakeLogo;
    this.tvDesc = tvDesc;
    this.rvHighLight = rvHighLight;
    this.tvCreate = tvCreate;
    this.tvSaveAgain = tvSaveAgain;
    this.layoutDownload = layoutDownload;
    this.progressDownload = progressDownload;
    this.groupDiyWall = groupDiyWall;
    this.fragmentContainer = fragmentContainer;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, which is never the parent passed to inflate.
    return rootView;
  }

  @NonNull
  public static ActivityCallaTixBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_* attributes are ignored, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallaTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout root, which bind needs.
    // When attachToParent is true, the root is added to the parent afterwards by addView.
    View root = inflater.inflate(R.layout.activity_calla_tix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallaTixBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so the code after the block can still read the id of
    // the failed lookup.
    int id;
    // A break from any step jumps past the constructor call to the error path. Because id is set
    // before each search, a layout missing only progressDownload reports that id and no other.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      ImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.rvHighLight;
      RecyclerView rvHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighLight == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvSaveAgain;
      TextView tvSaveAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAgain == null) {
        break missingId;
      }

      id = R.id.layoutDownload;
      LinearLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.progressDownload;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.groupDiyWall;
      FrameLayout groupDiyWall = ViewBindings.findChildViewById(rootView, id);
      if (groupDiyWall == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException here
      // instead of the missing-view error.
      return new ActivityCallaTixBinding((LinearLayout) rootView, ivBack, ivFakeLogo, tvDesc, rvHighLight, tvCreate, tvSaveAgain, layoutDownload, progressDownload, groupDiyWall, fragmentContainer, adContainer);
    }
    // The local shares its name with the label without conflict, because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
