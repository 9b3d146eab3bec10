/*
 * Binds a detail screen rooted at a ConstraintLayout: close and share icons, a content card with a
 * title, a RecyclerView, a status page view, a pair of unlock text views and an ad container. Both
 * inflate methods inflate without attaching, optionally add the root to parent, and then call
 * bind. bind checks nine ids in a fixed order and throws NullPointerException naming the first one
 * it cannot find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.app.view.StatusPageView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityHashtagContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  /**
   * Found from the root like its siblings; tvTitle and recyclerList are looked up independently,
   * not through this card.
   */
  @NonNull
  public final CardView cardContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Typed as StatusPageView, so the view under this id must be of that class or the lookup's cast
   * throws.
   */
  @NonNull
  public final StatusPageView viewDetailStatus;

  /**
   * tvUnlock and tvUnlocked are both required, even though the layout may show only one at a time.
   */
  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView tvUnlocked;

  /**
   * Checked last, so it is named in the error only when all eight earlier views were found.
   */
  @NonNull
  public final FrameLayout adContainer;

  private ActivityHashtagContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivShare, @NonNull CardView cardContent, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerList, @NonNull StatusPageView viewDetailStatus, @NonNull TextView tvUnlock, @NonNull TextView tvUnlocked, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.cardContent = cardContent;
    this.tvTitle = tvTitle;
    this.recyclerList = recyclerList;
    this.viewDetailStatus = viewDetailStatus;
    this.tvUnlock = tvUnlock;
    this.tvUnlocked = tvUnlocked;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHashtagContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHashtagContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hashtag_content, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHashtagContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides the reported id when several are missing: ivClose is
      // named first.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.cardContent;
      CardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.viewDetailStatus;
      StatusPageView viewDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailStatus == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvUnlocked;
      TextView tvUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlocked == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Requires the view given to bind to be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ActivityHashtagContentBinding((ConstraintLayout) rootView, ivClose, ivShare, cardContent, tvTitle, recyclerList, viewDetailStatus, tvUnlock, tvUnlocked, adContainer);
    }
    // id holds the failed lookup; for example, a missing tvUnlocked after seven successes yields a
    // message naming tvUnlocked's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
