/*
 * Binds fragment_category_sound: a LinearLayout root containing a LinearLayout under
 * ll_download_tips, an UltimateRecyclerView and a TextView under tv_resource_download_size. bind
 * resolves those three in that order and throws on the first one missing, so a returned binding
 * has all three fields set. Both inflate overloads end in bind, so inflating and binding an
 * existing tree behave the same.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.UltimateRecyclerView;

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class FragmentCategorySoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownloadTips;

  @NonNull
  public final UltimateRecyclerView recyclerView;

  @NonNull
  public final TextView tvResourceDownloadSize;

  private FragmentCategorySoundBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDownloadTips, @NonNull UltimateRecyclerView recyclerView,
      @NonNull TextView tvResourceDownloadSize) {
    this.rootView = rootView;
    this.llDownloadTips = llDownloadTips;
    this.recyclerView = recyclerView;
    this.tvResourceDownloadSize = tvResourceDownloadSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorySoundBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its id for the error message.
    int id;
    // The first failed lookup breaks out at once, so if ll_download_tips and
    // tv_resource_download_size are both absent the message names ll_download_tips only.
    missingId: {
      // Ids here are snake case and the fields are their camel-case forms, e.g.
      // tv_resource_download_size becomes tvResourceDownloadSize.
      id = R.id.ll_download_tips;
      LinearLayout llDownloadTips = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadTips == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      UltimateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_resource_download_size;
      TextView tvResourceDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvResourceDownloadSize == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; with the children already found, a wrong root
      // class is the only way bind can still fail here.
      return new FragmentCategorySoundBinding((LinearLayout) rootView, llDownloadTips, recyclerView,
          tvResourceDownloadSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
