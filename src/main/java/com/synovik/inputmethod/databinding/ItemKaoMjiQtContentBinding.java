/*
 * Gives typed access to the item_kao_mji_qt_content layout: a CardView root holding one text view.
 * inflate builds the tree and passes the root to bind. bind finds tvContent and stops with that
 * id's name if it is absent. Otherwise it stores both views for callers.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemKaoMjiQtContentBinding implements ViewBinding {
  /**
   * The CardView root, handed out through getRoot for adding to a parent.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemKaoMjiQtContentBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKaoMjiQtContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the new view itself, so bind always receives the item root. When
   * attachToParent is true, addView needs a non-null parent.
   */
  @NonNull
  public static ItemKaoMjiQtContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kao_mji_qt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKaoMjiQtContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // A single lookup means the failure message can only name tvContent.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast.
      return new ItemKaoMjiQtContentBinding((CardView) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
