/*
 * Holds typed references to the views of the activity_sticker2_store_create_stickers layout: a
 * next text view, a recycler view, a toolbar and the root coordinator layout. Both inflate methods
 * funnel into bind. bind looks up each child by id and builds an instance only once all three
 * children are found. No state is kept between calls, so each inflate or bind call returns a new
 * binding over the view it was given.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

@SuppressWarnings("Nullable")
public final class ActivitySticker2StoreCreateStickersBinding implements ViewBinding {
  /**
   * Points at the same object as rootLayout, because bind passes the root view for both; getRoot
   * exposes it through the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView next;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySticker2StoreCreateStickersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView next, @NonNull RecyclerView recyclerView,
      @NonNull CoordinatorLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.next = next;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySticker2StoreCreateStickersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivitySticker2StoreCreateStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, and false keeps the returned
    // view the layout root rather than parent, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_sticker2_store_create_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySticker2StoreCreateStickersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.next;
      AppCompatTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself serves as rootLayout, so a view that is not a CoordinatorLayout fails this
      // cast with a ClassCastException, after next and recycler_view were already found.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // The toolbar id comes from the com.alex.max R class, not the R class imported above, so the
      // layout's toolbar must carry that id.
      id = com.alex.max.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySticker2StoreCreateStickersBinding((CoordinatorLayout) rootView, next,
          recyclerView, rootLayout, toolbar);
    }
    // id still holds the id that was last tried, which is the first missing one. For example, with
    // next present and recycler_view absent, the message names recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
