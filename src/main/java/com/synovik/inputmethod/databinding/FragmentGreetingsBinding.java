/*
 * Gives typed access to two RecyclerViews and a StatusPageView in fragment_greetings, with the
 * ConstraintLayout root returned by getRoot. inflate builds the layout and delegates to bind. bind
 * checks rv_category, rv_festival and statusView in that order. It either constructs the binding
 * with all three or throws a NullPointerException naming the first id it could not find.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.app.view.StatusPageView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentGreetingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Backed by the id rv_category, so a missing list is reported in that underscored form rather
   * than as the field name.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvFestival;

  @NonNull
  public final StatusPageView statusView;

  private FragmentGreetingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCategory, @NonNull RecyclerView rvFestival,
      @NonNull StatusPageView statusView) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
    this.rvFestival = rvFestival;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGreetingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToParent controls the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_greetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGreetingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_festival;
      RecyclerView rvFestival = ViewBindings.findChildViewById(rootView, id);
      if (rvFestival == null) {
        break missingId;
      }

      id = R.id.statusView;
      StatusPageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new FragmentGreetingsBinding((ConstraintLayout) rootView, rvCategory, rvFestival,
          statusView);
    }
    // For a layout that has rv_category but neither of the others, this resolves R.id.rv_festival,
    // because the block stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
