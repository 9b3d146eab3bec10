/*
 * Gives typed access to the views of the dialog_diy_unlock layout under its LinearLayout root,
 * including an included download-progress layout held as its own binding rather than as a plain
 * view. Both inflate overloads pass the root to bind, which checks each required child in a fixed
 * order and throws on the first absent one. A binding is therefore constructed only when every
 * view was found, and its fields are final and set once in the private constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class DialogDiyUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatImageView ivUnlockState;

  @NonNull
  public final LinearLayout llUnlockNumber;

  @NonNull
  public final LinearLayout llUnlockVip;

  /**
   * Held as a nested binding, so callers reach the included layout's views through this object
   * rather than through a View.
   */
  @NonNull
  public final ViewDownloadProgressBinding proDownload;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final AppCompatTextView tvUnlockTitle;

  @NonNull
  public final AppCompatTextView tvUnlockedNumber;

  private DialogDiyUnlockBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnApply, @NonNull AppCompatImageView ivUnlockState, @NonNull LinearLayout llUnlockNumber, @NonNull LinearLayout llUnlockVip, @NonNull ViewDownloadProgressBinding proDownload, @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView tvUnlockTitle, @NonNull AppCompatTextView tvUnlockedNumber) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.ivUnlockState = ivUnlockState;
    this.llUnlockNumber = llUnlockNumber;
    this.llUnlockVip = llUnlockVip;
    this.proDownload = proDownload;
    this.recyclerList = recyclerList;
    this.tvUnlockTitle = tvUnlockTitle;
    this.tvUnlockedNumber = tvUnlockedNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiyUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only supplies layout params, then calls addView itself
   * when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static DialogDiyUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_diy_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiyUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still set to the view that was
    // missing; the code after the block turns that id into its resource name for the message.
    missingId: {
      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ivUnlockState;
      AppCompatImageView ivUnlockState = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockState == null) {
        break missingId;
      }

      id = R.id.llUnlockNumber;
      LinearLayout llUnlockNumber = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockNumber == null) {
        break missingId;
      }

      id = R.id.llUnlockVip;
      LinearLayout llUnlockVip = ViewBindings.findChildViewById(rootView, id);
      if (llUnlockVip == null) {
        break missingId;
      }

      // The included layout is first looked up as a plain View by its root id, and only a non-null
      // result is wrapped by ViewDownloadProgressBinding.bind before the remaining lookups run.
      id = R.id.proDownload;
      View proDownloadView = ViewBindings.findChildViewById(rootView, id);
      if (proDownloadView == null) {
        break missingId;
      }
      ViewDownloadProgressBinding proDownload = ViewDownloadProgressBinding.bind(proDownloadView);

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.tvUnlockTitle;
      AppCompatTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlockedNumber;
      AppCompatTextView tvUnlockedNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockedNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new DialogDiyUnlockBinding((LinearLayout) rootView, btnApply, ivUnlockState, llUnlockNumber, llUnlockVip, proDownload, recyclerList, tvUnlockTitle, tvUnlockedNumber);
    }
    // getResourceName returns the package:type/entry form, so a missing recyclerList is reported
    // by its full resource name rather than by the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
