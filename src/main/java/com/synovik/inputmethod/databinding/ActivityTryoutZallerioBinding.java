/*
 * Binds the activity_tryout_zallerio layout to sixteen typed fields under a ConstraintLayout root,
 * covering image and text views, a CardView, a RelativeLayout, an EditText, three RecyclerViews, a
 * StatusPageView and a FrameLayout. The inflate overloads create the view tree and pass its root
 * to bind. bind resolves the children one by one in declaration order, and the constructor runs
 * only once all of them are found. The first missing id ends the chain and is reported through a
 * NullPointerException that names it.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class ActivityTryoutZallerioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final ImageView ivWaterMark;

  @NonNull
  public final ImageView ivMarkClose;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivEditIndicator;

  @NonNull
  public final EditText editFont;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final StatusPageView statusView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityTryoutZallerioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvSave, @NonNull CardView cardPreview, @NonNull RelativeLayout rlPreview, @NonNull TextView tvPreview, @NonNull ImageView ivWaterMark, @NonNull ImageView ivMarkClose, @NonNull ImageView ivAppLogo, @NonNull ImageView ivEditIndicator, @NonNull EditText editFont, @NonNull ImageView ivClearInput, @NonNull RecyclerView rvFont, @NonNull RecyclerView rvBg, @NonNull RecyclerView iconList, @NonNull StatusPageView statusView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSave = tvSave;
    this.cardPreview = cardPreview;
    this.rlPreview = rlPreview;
    this.tvPreview = tvPreview;
    this.ivWaterMark = ivWaterMark;
    this.ivMarkClose = ivMarkClose;
    this.ivAppLogo = ivAppLogo;
    this.ivEditIndicator = ivEditIndicator;
    this.editFont = editFont;
    this.ivClearInput = ivClearInput;
    this.rvFont = rvFont;
    this.rvBg = rvBg;
    this.iconList = iconList;
    this.statusView = statusView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which callers hand to setContentView or attach to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityTryoutZallerioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTryoutZallerioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root, not the parent; the
    // parent only supplies layout params, and attaching happens in the branch below.
    View root = inflater.inflate(R.layout.activity_tryout_zallerio, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTryoutZallerioBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so the break out of this block leaves id on the
    // failing view. If ivClose through rvFont are found but rvBg is missing, the message names
    // rvBg and the later lookups never run.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.cardPreview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.ivWaterMark;
      ImageView ivWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWaterMark == null) {
        break missingId;
      }

      id = R.id.ivMarkClose;
      ImageView ivMarkClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkClose == null) {
        break missingId;
      }

      id = R.id.ivAppLogo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.ivEditIndicator;
      ImageView ivEditIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIndicator == null) {
        break missingId;
      }

      id = R.id.editFont;
      // The lookup is cast to EditText on assignment; a view of another class with this id throws
      // ClassCastException.
      EditText editFont = ViewBindings.findChildViewById(rootView, id);
      if (editFont == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.rvFont;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rvBg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.iconList;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.statusView;
      // StatusPageView is the declared type, so the view with this id must be that class or a
      // subclass of it.
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Reached only when none of the sixteen lookups returned null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTryoutZallerioBinding((ConstraintLayout) rootView, ivClose, tvSave, cardPreview, rlPreview, tvPreview, ivWaterMark, ivMarkClose, ivAppLogo, ivEditIndicator, editFont, ivClearInput, rvFont, rvBg, iconList, statusView, adContainer);
    }
    // Only a break reaches this point, so id always holds a required id that was not found;
    // getResourceName converts it to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
