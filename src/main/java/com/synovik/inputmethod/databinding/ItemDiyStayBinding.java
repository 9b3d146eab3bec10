/*
 * Binds the item_diy_stay layout to typed fields over a LinearLayout root. inflate creates the
 * layout and then calls bind. bind looks up seven child ids in order: the card, four image views
 * and two text views. It throws on the first one that is absent, otherwise it returns the
 * immutable holder. Callers with an existing root can call bind directly.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ItemDiyStayBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the root to LinearLayout, so a root of another type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup expects a CardView with id cardContent; a view of another type under that id would
   * fail the assignment cast in bind.
   */
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivDefault;

  @NonNull
  public final AppCompatImageView ivFinish;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvFont;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; instances are built only by bind once all seven views are non-null.
   */
  private ItemDiyStayBinding(@NonNull LinearLayout rootView, @NonNull CardView cardContent, @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivDefault, @NonNull AppCompatImageView ivFinish, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvFont, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.ivBg = ivBg;
    this.ivDefault = ivDefault;
    this.ivFinish = ivFinish;
    this.ivIcon = ivIcon;
    this.tvFont = tvFont;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyStayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to derive layout params. The attach step follows, and parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_diy_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyStayBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the lookup, so a break leaves the absent view's id behind. For
    // example, if cardContent, ivBg and ivDefault resolve but ivFinish does not, the exception
    // names ivFinish, and ivIcon, tvFont and tvTitle are never looked up.
    missingId: {
      id = R.id.cardContent;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivDefault;
      AppCompatImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      AppCompatImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvFont;
      AppCompatTextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemDiyStayBinding((LinearLayout) rootView, cardContent, ivBg, ivDefault, ivFinish, ivIcon, tvFont, tvTitle);
    }
    // Only reached by a break from the block above; the id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
