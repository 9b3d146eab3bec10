/*
 * Gives typed access to the item_launcher_thumb layout: a RelativeLayout root holding a text view,
 * a cover image, an image with id iv_launcher_ad_tag and a RatioCardView. The inflate overloads
 * build the tree from that layout and pass it to bind. bind resolves each of the four children in
 * turn and fails at once with the missing id if any lookup returns null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemLauncherThumbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final RatioImageView cover;

  @NonNull
  public final AppCompatImageView ivLauncherAdTag;

  @NonNull
  public final RatioCardView launcherContainer;

  private ItemLauncherThumbBinding(@NonNull RelativeLayout rootView, @NonNull TextView action,
      @NonNull RatioImageView cover, @NonNull AppCompatImageView ivLauncherAdTag,
      @NonNull RatioCardView launcherContainer) {
    this.rootView = rootView;
    this.action = action;
    this.cover = cover;
    this.ivLauncherAdTag = ivLauncherAdTag;
    this.launcherContainer = launcherContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLauncherThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLauncherThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards only when asked, so the same bind path
    // serves both cases. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_launcher_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLauncherThumbBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The four lookups run in field order and the first null exits the block. For example, if both
    // cover and launcher_container are absent, id still holds R.id.cover and the message names
    // only that view.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.cover;
      RatioImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_launcher_ad_tag;
      AppCompatImageView ivLauncherAdTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLauncherAdTag == null) {
        break missingId;
      }

      id = R.id.launcher_container;
      RatioCardView launcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (launcherContainer == null) {
        break missingId;
      }

      return new ItemLauncherThumbBinding((RelativeLayout) rootView, action, cover,
          ivLauncherAdTag, launcherContainer);
    }
    // getResourceName turns the int id back into its full package:type/name form, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
