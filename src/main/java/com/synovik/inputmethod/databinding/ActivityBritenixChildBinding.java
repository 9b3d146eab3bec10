/*
 * Binds the views of the activity_britenix_child layout: a root LinearLayout and seven child
 * views, each found by id and kept in a final field. Callers either inflate the layout here or
 * pass an already inflated root to bind. Both paths end in bind, which looks up the ids in turn
 * and either builds the object or throws, naming the first id it could not find.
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
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityBritenixChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because the constructor is private and
   * bind calls it only after all seven lookups succeed.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView tvDownloading;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityBritenixChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull TextView tvContent, @NonNull TextView btnUnlock, @NonNull TextView btnApply, @NonNull TextView tvDownloading, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.tvContent = tvContent;
    this.btnUnlock = btnUnlock;
    this.btnApply = btnApply;
    this.tvDownloading = tvDownloading;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBritenixChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBritenixChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; attaching is done by hand afterwards, so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_britenix_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBritenixChildBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path after it can still read the last
    // id that was tried.
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id on the missing view.
    // The order of the steps decides which view is reported when several are absent.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.btnUnlock;
      TextView btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.tvDownloading;
      TextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloading == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with a
      // ClassCastException instead of the missing-view message.
      return new ActivityBritenixChildBinding((LinearLayout) rootView, ivClose, ivShare, tvContent, btnUnlock, btnApply, tvDownloading, adContainer);
    }
    // The label and this local share a name without clashing, because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
