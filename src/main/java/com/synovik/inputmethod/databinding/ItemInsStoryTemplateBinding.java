/*
 * Gives typed access to the story template item: a CardView root with one RatioImageView. inflate
 * creates the views and hands the root to bind. bind finds ivTemplate, reports its id if it is
 * missing, and otherwise pairs it with the root in an instance that does not change.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioImageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemInsStoryTemplateBinding implements ViewBinding {
  /**
   * CardView root of the template item, returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView ivTemplate;

  private ItemInsStoryTemplateBinding(@NonNull CardView rootView,
      @NonNull RatioImageView ivTemplate) {
    this.rootView = rootView;
    this.ivTemplate = ivTemplate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsStoryTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation. Attaching is a separate addView, done only
   * for a true flag, and then parent must not be null.
   */
  @NonNull
  public static ItemInsStoryTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ins_story_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsStoryTemplateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Only ivTemplate is searched for, so a failed lookup always reports that id.
    missingId: {
      id = R.id.ivTemplate;
      RatioImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a CardView.
      return new ItemInsStoryTemplateBinding((CardView) rootView, ivTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
