/*
 * Inflates activity_talletor_create and binds fourteen required children of its root LinearLayout:
 * AppCompat images and text, a CoordinatorLayout, a nested LinearLayout, a
 * CardTalleTorContentView, a RecyclerView, a plain View, a TabLayout, a ViewPager2 and an ad
 * frame. Both inflate overloads funnel into bind, which finds each child by id in declaration
 * order and returns a binding only when all fourteen resolve. If any is missing, bind throws a
 * NullPointerException naming the first absent id, so callers never see null fields.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.quaberia.diy.talletor.view.CardTalleTorContentView;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityTalletorCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivQuestion;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout llDrawGroup;

  @NonNull
  public final CardTalleTorContentView cardContent;

  @NonNull
  public final RecyclerView recyclerText;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final AppCompatImageView ivPaint;

  @NonNull
  public final AppCompatImageView ivEraser;

  @NonNull
  public final View bottomView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout adContainer;

  private ActivityTalletorCreateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivQuestion, @NonNull AppCompatTextView tvSave, @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout llDrawGroup, @NonNull CardTalleTorContentView cardContent, @NonNull RecyclerView recyclerText, @NonNull AppCompatImageView ivPrevious, @NonNull AppCompatImageView ivPaint, @NonNull AppCompatImageView ivEraser, @NonNull View bottomView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivQuestion = ivQuestion;
    this.tvSave = tvSave;
    this.coordinator = coordinator;
    this.llDrawGroup = llDrawGroup;
    this.cardContent = cardContent;
    this.recyclerText = recyclerText;
    this.ivPrevious = ivPrevious;
    this.ivPaint = ivPaint;
    this.ivEraser = ivEraser;
    this.bottomView = bottomView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalletorCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalletorCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it; attaching happens next and
    // only on request, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_talletor_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalletorCreateBinding bind(@NonNull View rootView) {
    // id is written before every lookup so the code after the labeled block knows which of the
    // fourteen failed.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      AppCompatImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.coordinator;
      // The CoordinatorLayout, llDrawGroup and the later children are all searched for from
      // rootView itself, not from each other, so how deeply they nest in the layout does not
      // matter to bind.
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.llDrawGroup;
      LinearLayout llDrawGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDrawGroup == null) {
        break missingId;
      }

      id = R.id.cardContent;
      // The view under cardContent must be a CardTalleTorContentView or a subclass; the generic
      // assignment casts it and throws ClassCastException otherwise.
      CardTalleTorContentView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.recyclerText;
      RecyclerView recyclerText = ViewBindings.findChildViewById(rootView, id);
      if (recyclerText == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ivPaint;
      AppCompatImageView ivPaint = ViewBindings.findChildViewById(rootView, id);
      if (ivPaint == null) {
        break missingId;
      }

      id = R.id.ivEraser;
      AppCompatImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.bottomView;
      // bottomView is typed as plain View, so any view class under this id is accepted; only its
      // absence breaks out.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // tabLayout and viewPager are bound as separate fields; bind does not connect them to each
      // other.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Fourteen arguments follow the constructor's order; five are AppCompatImageViews, so a
      // reordering here would compile yet swap fields.
      return new ActivityTalletorCreateBinding((LinearLayout) rootView, ivClose, ivQuestion, tvSave, coordinator, llDrawGroup, cardContent, recyclerText, ivPrevious, ivPaint, ivEraser, bottomView, tabLayout, viewPager, adContainer);
    }
    // With llDrawGroup missing, the first four lookups succeed, the fifth breaks out with id set
    // to R.id.llDrawGroup, and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
