/*
 * Inflates or wraps the admob_native_style104 layout and keeps references to its FrameLayout root
 * and six required children: a NativeAdView, three TextViews, an ImageView and a MediaView. Both
 * inflate paths end in bind. bind resolves every child by id and throws a NullPointerException
 * naming the first missing one, so callers get either a complete binding or none.
 */
package com.kk.valtara.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.kk.valtara.style.R;

public final class AdmobNativeStyle104Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView bodyTV;

  @NonNull
  public final TextView ctaTV;

  @NonNull
  public final ImageView iconIV;

  /**
   * Searched last of the six, so it is reported missing only if every earlier child was found.
   */
  @NonNull
  public final MediaView mediaContent;

  /**
   * Private; instances exist only after bind has found all six views.
   */
  private AdmobNativeStyle104Binding(@NonNull FrameLayout rootView, @NonNull NativeAdView adView, @NonNull TextView titleTV, @NonNull TextView bodyTV, @NonNull TextView ctaTV, @NonNull ImageView iconIV, @NonNull MediaView mediaContent) {
    this.rootView = rootView;
    this.adView = adView;
    this.titleTV = titleTV;
    this.bodyTV = bodyTV;
    this.ctaTV = ctaTV;
    this.iconIV = iconIV;
    this.mediaContent = mediaContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobNativeStyle104Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobNativeStyle104Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; when attachToParent is true, the root is added below and
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.admob_native_style104, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobNativeStyle104Binding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup. After a break, id identifies the first missing
    // view in order adView, titleTV, bodyTV, ctaTV, iconIV, mediaContent.
    missingId: {
      id = R.id.adView;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.bodyTV;
      TextView bodyTV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTV == null) {
        break missingId;
      }

      id = R.id.ctaTV;
      TextView ctaTV = ViewBindings.findChildViewById(rootView, id);
      if (ctaTV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.mediaContent;
      MediaView mediaContent = ViewBindings.findChildViewById(rootView, id);
      if (mediaContent == null) {
        break missingId;
      }

      // ClassCastException if the layout root is not a FrameLayout.
      return new AdmobNativeStyle104Binding((FrameLayout) rootView, adView, titleTV, bodyTV, ctaTV, iconIV, mediaContent);
    }
    // getResourceName yields package:id/name, e.g. a missing iconIV ends the message with
    // id/iconIV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
