/*
 * Gives typed access to the content item layout, a CardView wrapping a single text view. inflate
 * turns the layout into views and passes the root to bind. bind finds tvContent, fails with the
 * missing id's name if it is absent, and otherwise stores it together with the root.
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

/**
 * Binding for R.layout.item_britenix_content: a CardView root holding one tvContent
 * AppCompatTextView.
 */
public final class ItemBritenixContentBinding implements ViewBinding {
  /**
   * CardView root of the item, handed out by getRoot for adding to a parent.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemBritenixContentBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root lacks container
   * layout params.
   */
  @NonNull
  public static ItemBritenixContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view, and addView runs only when asked. This way bind always
   * works on the freshly created root. A true flag requires a parent.
   */
  @NonNull
  public static ItemBritenixContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_britenix_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // On success the method returns inside the block. Only a failed lookup reaches the code after
    // it.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Passing a root that is not a CardView ends in ClassCastException.
      return new ItemBritenixContentBinding((CardView) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
