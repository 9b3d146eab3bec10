/*
 * Binds the activity_tryout_keyboard layout to typed fields under a ConstraintLayout root: a
 * background image, a plain View, a TryToolBarLayout, a FrameLayout, a RecyclerView, a
 * ChatEditText and a send ImageView. The inflate overloads inflate the layout and hand its root to
 * bind. bind resolves the seven children in a fixed order, stops at the first one not found, and
 * throws an exception naming it; otherwise it builds the binding with every field set.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.themetry.ui.TryToolBarLayout;
import com.bralerix.themetry.ui.chat.ChatEditText;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class ActivityTryoutKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  /**
   * Bound as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewMask;

  /**
   * The field type is TryToolBarLayout, so the view with this id must be that class or a subclass
   * of it, or bind throws ClassCastException.
   */
  @NonNull
  public final TryToolBarLayout toolbar;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final ChatEditText editInput;

  @NonNull
  public final ImageView ivSend;

  private ActivityTryoutKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBackground, @NonNull View viewMask, @NonNull TryToolBarLayout toolbar, @NonNull FrameLayout adContainer, @NonNull RecyclerView rvChat, @NonNull ChatEditText editInput, @NonNull ImageView ivSend) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.viewMask = viewMask;
    this.toolbar = toolbar;
    this.adContainer = adContainer;
    this.rvChat = rvChat;
    this.editInput = editInput;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTryoutKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes are not turned into layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTryoutKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching keeps inflate returning this layout's root for bind;
    // attaching to a null parent in the branch below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tryout_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTryoutKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the error path, with id left
    // holding the id that was not found.
    missingId: {
      id = R.id.ivBackground;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TryToolBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.editInput;
      // The lookup result is cast to ChatEditText on assignment, so a view of another class under
      // this id throws ClassCastException rather than being skipped.
      ChatEditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast of the root throws ClassCastException
      // for anything but a ConstraintLayout.
      return new ActivityTryoutKeyboardBinding((ConstraintLayout) rootView, ivBackground, viewMask, toolbar, adContainer, rvChat, editInput, ivSend);
    }
    // getResourceName maps the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
