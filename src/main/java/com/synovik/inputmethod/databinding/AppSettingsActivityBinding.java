/*
 * Binds the views of the app_settings_activity layout: a back image, a version text view and
 * thirteen text views used as buttons under a LinearLayout root. inflate creates the tree and
 * passes it to bind, which resolves fifteen child IDs one after another. The binding is built only
 * when all fifteen are present; the first missing one stops the search and triggers an exception
 * naming it. Every reference is final, so the binding reflects the tree it was built from and must
 * be rebuilt after a fresh inflate.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R;

public final class AppSettingsActivityBinding implements ViewBinding {
  /**
   * Root of the settings tree, exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvVersion;

  /**
   * The entries from here through btnTestAdmobInterceptor are typed as TextView, so the layout may
   * use any TextView subclass for them, but binding fails on a view of another type.
   */
  @NonNull
  public final TextView btnDictionary;

  @NonNull
  public final TextView btnLanguage;

  @NonNull
  public final TextView btnPreference;

  @NonNull
  public final TextView btnRateUs;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnUseGuid;

  @NonNull
  public final TextView btnTermsOfService;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnSubscribeManager;

  @NonNull
  public final TextView btnGdpr;

  /**
   * This and the next field are bound like the other entries. Their presence in the layout is
   * required, so removing either view from the XML makes bind throw.
   */
  @NonNull
  public final TextView btnTestApplovin;

  @NonNull
  public final TextView btnTestAdmobInterceptor;

  private AppSettingsActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvVersion, @NonNull TextView btnDictionary, @NonNull TextView btnLanguage, @NonNull TextView btnPreference, @NonNull TextView btnRateUs, @NonNull TextView btnUpdate, @NonNull TextView btnFeedback, @NonNull TextView btnUseGuid, @NonNull TextView btnTermsOfService, @NonNull TextView btnPrivacy, @NonNull TextView btnSubscribeManager, @NonNull TextView btnGdpr, @NonNull TextView btnTestApplovin, @NonNull TextView btnTestAdmobInterceptor) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvVersion = tvVersion;
    this.btnDictionary = btnDictionary;
    this.btnLanguage = btnLanguage;
    this.btnPreference = btnPreference;
    this.btnRateUs = btnRateUs;
    this.btnUpdate = btnUpdate;
    this.btnFeedback = btnFeedback;
    this.btnUseGuid = btnUseGuid;
    this.btnTermsOfService = btnTermsOfService;
    this.btnPrivacy = btnPrivacy;
    this.btnSubscribeManager = btnSubscribeManager;
    this.btnGdpr = btnGdpr;
    this.btnTestApplovin = btnTestApplovin;
    this.btnTestAdmobInterceptor = btnTestAdmobInterceptor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are built from the root's XML, so the container it is
    // later placed in decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only supplies layout params, and the branch
    // below attaches. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.app_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each of the fifteen steps writes its ID to id before searching. A break therefore leaves id
    // on the first missing view, and views listed after it are not checked.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The version text view is checked second, just after the back image. A layout lacking both
      // tvVersion and btnGdpr reports tvVersion, since the search stops there.
      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.btnDictionary;
      TextView btnDictionary = ViewBindings.findChildViewById(rootView, id);
      if (btnDictionary == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      TextView btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnPreference;
      TextView btnPreference = ViewBindings.findChildViewById(rootView, id);
      if (btnPreference == null) {
        break missingId;
      }

      id = R.id.btnRateUs;
      TextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btnFeedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btnUseGuid;
      TextView btnUseGuid = ViewBindings.findChildViewById(rootView, id);
      if (btnUseGuid == null) {
        break missingId;
      }

      id = R.id.btnTermsOfService;
      TextView btnTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (btnTermsOfService == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnSubscribeManager;
      TextView btnSubscribeManager = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeManager == null) {
        break missingId;
      }

      id = R.id.btnGdpr;
      TextView btnGdpr = ViewBindings.findChildViewById(rootView, id);
      if (btnGdpr == null) {
        break missingId;
      }

      // The last two lookups follow the same rule as the rest. Example: a layout with every other
      // view but no btnTestApplovin reaches this step, breaks, and reports btnTestApplovin.
      id = R.id.btnTestApplovin;
      TextView btnTestApplovin = ViewBindings.findChildViewById(rootView, id);
      if (btnTestApplovin == null) {
        break missingId;
      }

      id = R.id.btnTestAdmobInterceptor;
      TextView btnTestAdmobInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (btnTestAdmobInterceptor == null) {
        break missingId;
      }

      // Built only after all fifteen lookups succeed. A root that is not a LinearLayout throws a
      // ClassCastException at this cast.
      return new AppSettingsActivityBinding((LinearLayout) rootView, ivBack, tvVersion, btnDictionary, btnLanguage, btnPreference, btnRateUs, btnUpdate, btnFeedback, btnUseGuid, btnTermsOfService, btnPrivacy, btnSubscribeManager, btnGdpr, btnTestApplovin, btnTestAdmobInterceptor);
    }
    // getResourceName converts the failing numeric ID into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
