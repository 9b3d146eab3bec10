/*
 * Binds the views of the activity_calla_tix_highlight layout to typed fields, so callers need no
 * findViewById lookups or casts of their own. A caller gets an instance from an inflate overload,
 * which builds the view tree and passes it to bind, or calls bind directly on a tree it already
 * has. bind looks up eleven views by id in a fixed order and wraps the included operate layout in
 * its own binding. Only when every view is found does it call the private constructor, which
 * stores each view in a final field. If any lookup fails, no instance is made and a
 * NullPointerException naming the first missing id is thrown.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Every field is final and set once in the constructor, so the references never change after bind
 * returns, although the views they point to stay live and mutable.
 */
public final class ActivityCallaTixHighlightBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ContentGroup;

  @NonNull
  public final ImageView ivFakeLogo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RecyclerView rvSelectHighLight;

  @NonNull
  public final RecyclerView rvHighlight;

  @NonNull
  public final TextView tvSaveAction;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Holds a nested binding for the included layout rather than a raw view, so the views inside it
   * are reached as that binding's own fields.
   */
  @NonNull
  public final LayoutCallaTixOperateBinding includeOperate;

  @NonNull
  public final FrameLayout flPreviewContent;

  @NonNull
  public final StatusPageView pageStatus;

  private ActivityCallaTixHighlightBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout ContentGroup, @NonNull ImageView ivFakeLogo, @NonNull TextView tvDesc, @NonNull RecyclerView rvSelectHighLight, @NonNull RecyclerView rvHighlight, @NonNull TextView tvSaveAction, @NonNull FrameLayout adContainer, @NonNull LayoutCallaTixOperateBinding includeOperate, @NonNull FrameLayout flPreviewContent, @NonNull StatusPageView pageStatus) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ContentGroup = ContentGroup;
    this.ivFakeLogo = ivFakeLogo;
    this.tvDesc = tvDesc;
    this.rvSelectHighLight = rvSelectHighLight;
    this.rvHighlight = rvHighlight;
    this.tvSaveAction = tvSaveAction;
    this.adContainer = adContainer;
    this.includeOperate = includeOperate;
    this.flPreviewContent = flPreviewContent;
    this.pageStatus = pageStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallaTixHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflater has no parent to build layout params
    // from, and the root's layout_ attributes take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallaTixHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; a non-null parent still lets the
    // inflater create layout params of the parent's type. Passing attachToParent as true with a
    // null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_calla_tix_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallaTixHighlightBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup returns null and control breaks out, it
    // still holds the id that failed.
    int id;
    // A break from this labeled block skips the return and falls through to the error path below;
    // passing every check returns from inside the block. The label and the String local below
    // share a name, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById searches among rootView's descendants; a null result sends control
      // straight to the error path, and the lookups after it never run.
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

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.rvSelectHighLight;
      RecyclerView rvSelectHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectHighLight == null) {
        break missingId;
      }

      id = R.id.rvHighlight;
      RecyclerView rvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (rvHighlight == null) {
        break missingId;
      }

      id = R.id.tvSaveAction;
      TextView tvSaveAction = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAction == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.includeOperate;
      // Fetched as a plain View because it is the root of an included layout; the nested bind then
      // resolves the views inside it and can throw its own exception if they are missing.
      View includeOperateView = ViewBindings.findChildViewById(rootView, id);
      if (includeOperateView == null) {
        break missingId;
      }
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

      // The cast assumes the layout's root element is a FrameLayout; a root of any other type
      // raises ClassCastException here.
      return new ActivityCallaTixHighlightBinding((FrameLayout) rootView, ivBack, ContentGroup, ivFakeLogo, tvDesc, rvSelectHighLight, rvHighlight, tvSaveAction, adContainer, includeOperate, flPreviewContent, pageStatus);
    }
    // Example: if ivBack and ContentGroup are found but ivFakeLogo is not, id still equals
    // R.id.ivFakeLogo, and getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
