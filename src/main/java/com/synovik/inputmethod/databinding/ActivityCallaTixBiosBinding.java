/*
 * Binds the activity_calla_tix_bios layout: a FrameLayout root, six child views and an included
 * layout wrapped in its own binding. Both inflate paths build the tree and call bind. bind checks
 * each id in turn, binds the found include with LayoutCallaTixOperateBinding, and either builds
 * the object or throws a NullPointerException that names the first absent id.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityCallaTixBiosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every field is non-null once constructed, since bind is the only caller of the private
   * constructor and reaches it only after all lookups succeed.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ContentGroup;

  @NonNull
  public final ImageView ivFakeLogo;

  @NonNull
  public final RecyclerView rvBios;

  /**
   * A nested binding, not a view; the include's inner views are reached through it.
   */
  @NonNull
  public final LayoutCallaTixOperateBinding includeOperate;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final StatusPageView pageStatus;

  private ActivityCallaTixBiosBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout ContentGroup, @NonNull ImageView ivFakeLogo, @NonNull RecyclerView rvBios, @NonNull LayoutCallaTixOperateBinding includeOperate, @NonNull FrameLayout flPreviewContent, @NonNull StatusPageView pageStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ContentGroup = ContentGroup;
    this.ivFakeLogo = ivFakeLogo;
    this.rvBios = rvBios;
    this.includeOperate = includeOperate;
    this.flPreviewContent = flPreviewContent;
    this.pageStatus = pageStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind was given, even when inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityCallaTixBiosBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout params taken from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallaTixBiosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of the parent; the manual
    // addView afterwards keeps bind working on that root.
    View root = inflater.inflate(R.layout.activity_calla_tix_bios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallaTixBiosBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found. Later steps
    // are skipped, so only one missing id is ever reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ContentGroup;
      LinearLayout ContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (ContentGroup == null) {
        break missingId;
      }

      id = R.id.ivFakeLogo;
      ImageView ivFakeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeLogo == null) {
        break missingId;
      }

      id = R.id.rvBios;
      RecyclerView rvBios = ViewBindings.findChildViewById(rootView, id);
      if (rvBios == null) {
        break missingId;
      }

      id = R.id.includeOperate;
      // A missing include breaks out like any other view, before its binding is created.
      View includeOperateView = ViewBindings.findChildViewById(rootView, id);
      if (includeOperateView == null) {
        break missingId;
      }
      // Called only after the include view has been found; the included layout's own children are
      // checked by that binding's bind.
      LayoutCallaTixOperateBinding includeOperate = LayoutCallaTixOperateBinding.bind(includeOperateView);

      id = R.id.flPreviewContent;
      FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContent == null) {
        break missingId;
      }

      id = R.id.pageStatus;
      StatusPageView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type would throw ClassCastException
      // here.
      return new ActivityCallaTixBiosBinding((FrameLayout) rootView, ivBack, ContentGroup, ivFakeLogo, rvBios, includeOperate, flPreviewContent, pageStatus);
    }
    // The int id is turned into its resource name only on this failure path, to make the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
