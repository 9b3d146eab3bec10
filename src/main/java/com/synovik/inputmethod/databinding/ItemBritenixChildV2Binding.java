/*
 * Gives typed access to the child v2 item layout, which has a RatioCardView root holding one text
 * view. inflate creates the tree and passes it to bind, which looks up tvContent beneath the root
 * and stores both views. A layout without that id fails at bind time with the id named in the
 * message, not later when the field is used.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.RatioCardView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

/**
 * Binding for R.layout.item_britenix_child_v2: a RatioCardView root with one tvContent
 * AppCompatTextView.
 */
public final class ItemBritenixChildV2Binding implements ViewBinding {
  /**
   * Root of the item, typed as the custom RatioCardView so callers can use its own API without
   * casting.
   */
  @NonNull
  private final RatioCardView rootView;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemBritenixChildV2Binding(@NonNull RatioCardView rootView,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RatioCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBritenixChildV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself, so bind sees the new root in either case. Passing
   * true needs a non-null parent.
   */
  @NonNull
  public static ItemBritenixChildV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_britenix_child_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBritenixChildV2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    // Only one view is looked up, so on a miss id always holds R.id.tvContent and the message
    // names tvContent.
    missingId: {
      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root given to bind is not a RatioCardView.
      return new ItemBritenixChildV2Binding((RatioCardView) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
