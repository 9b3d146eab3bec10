/*
 * Binds the clipboard switch guide layout: a ConstraintLayout root with an image view, a
 * LinearLayout content container and two text views. inflate builds the view and hands it to bind,
 * which resolves the four children by id in declaration order. It returns a binding only when all
 * four are found. Otherwise it stops at the first missing one and throws a NullPointerException
 * carrying that id's resource name.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class LayoutClipboardSwitchGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClipboardClearSpace;

  @NonNull
  public final LinearLayout llSwitchGuideContent;

  @NonNull
  public final TextView tvGuideTurnOn;

  @NonNull
  public final TextView tvSwitchGuideContent;

  private LayoutClipboardSwitchGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClipboardClearSpace,
      @NonNull LinearLayout llSwitchGuideContent, @NonNull TextView tvGuideTurnOn,
      @NonNull TextView tvSwitchGuideContent) {
    this.rootView = rootView;
    this.ivClipboardClearSpace = ivClipboardClearSpace;
    this.llSwitchGuideContent = llSwitchGuideContent;
    this.tvGuideTurnOn = tvGuideTurnOn;
    this.tvSwitchGuideContent = tvSwitchGuideContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClipboardSwitchGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClipboardSwitchGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true the view is added next,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.layout_clipboard_switch_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClipboardSwitchGuideBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read after the block. For example, if
    // tv_guide_turn_on is missing, the two earlier lookups have already succeeded, the message
    // names tv_guide_turn_on, and tv_switch_guide_content is never checked.
    int id;
    missingId: {
      id = R.id.iv_clipboard_clear_space;
      AppCompatImageView ivClipboardClearSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivClipboardClearSpace == null) {
        break missingId;
      }

      id = R.id.ll_switch_guide_content;
      LinearLayout llSwitchGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchGuideContent == null) {
        break missingId;
      }

      id = R.id.tv_guide_turn_on;
      TextView tvGuideTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTurnOn == null) {
        break missingId;
      }

      id = R.id.tv_switch_guide_content;
      TextView tvSwitchGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchGuideContent == null) {
        break missingId;
      }

      // All four children are present; the root must be a ConstraintLayout for this cast to
      // succeed.
      return new LayoutClipboardSwitchGuideBinding((ConstraintLayout) rootView,
          ivClipboardClearSpace, llSwitchGuideContent, tvGuideTurnOn, tvSwitchGuideContent);
    }
    // Reached only through a break; turns the failed id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
