/*
 * Binds ten required children of fragment_diy_theme_stay to public fields next to the
 * ConstraintLayout root: four blocking views, an inner content ConstraintLayout, a RecyclerView
 * and four text views. inflate creates the layout and passes its root to bind. bind searches for
 * each id in turn and stops at the first one not found, throwing a NullPointerException that
 * carries that resource name. A binding object exists only when all ten lookups succeeded, so none
 * of its fields is null.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentDiyThemeStayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four blocking fields are typed as plain View, so bind accepts any view class under these
   * ids.
   */
  @NonNull
  public final View blockingBottom;

  @NonNull
  public final View blockingEnd;

  @NonNull
  public final View blockingStart;

  @NonNull
  public final View blockingTop;

  /**
   * Found by its own id under the root, so it is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDirectSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentDiyThemeStayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blockingBottom, @NonNull View blockingEnd, @NonNull View blockingStart,
      @NonNull View blockingTop, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDirectSave,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.blockingBottom = blockingBottom;
    this.blockingEnd = blockingEnd;
    this.blockingStart = blockingStart;
    this.blockingTop = blockingTop;
    this.contentLayout = contentLayout;
    this.rvList = rvList;
    this.tvAdd = tvAdd;
    this.tvContent = tvContent;
    this.tvDirectSave = tvDirectSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyThemeStayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyThemeStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_diy_theme_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyThemeStayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Checked first, so a layout lacking several of these ids reports blockingBottom ahead of
      // the others.
      id = R.id.blockingBottom;
      View blockingBottom = ViewBindings.findChildViewById(rootView, id);
      if (blockingBottom == null) {
        break missingId;
      }

      id = R.id.blockingEnd;
      View blockingEnd = ViewBindings.findChildViewById(rootView, id);
      if (blockingEnd == null) {
        break missingId;
      }

      id = R.id.blockingStart;
      View blockingStart = ViewBindings.findChildViewById(rootView, id);
      if (blockingStart == null) {
        break missingId;
      }

      id = R.id.blockingTop;
      View blockingTop = ViewBindings.findChildViewById(rootView, id);
      if (blockingTop == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // The only snake_case id in this binding; a missing view here is reported as tv_content, not
      // under the field name tvContent.
      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDirectSave;
      AppCompatTextView tvDirectSave = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the cast needs the layout root to be a
      // ConstraintLayout.
      return new FragmentDiyThemeStayBinding((ConstraintLayout) rootView, blockingBottom,
          blockingEnd, blockingStart, blockingTop, contentLayout, rvList, tvAdd, tvContent,
          tvDirectSave, tvTitle);
    }
    // Example: if every view through rvList is found but tvAdd is not, id is R.id.tvAdd here, and
    // the last three ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
