/*
 * Binds an about-us section whose LinearLayout root holds four LinearLayout rows, each exposed as
 * a final field so callers can attach handlers to them. inflate creates the tree and passes its
 * root to bind. bind looks up the four rows in a fixed order and either returns a populated
 * binding or throws, naming the first absent ID. Because bind takes any root view of this layout,
 * an already inflated copy can be bound without inflating again.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class IncludedSettingsAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAppreciateDev;

  @NonNull
  public final LinearLayout llMoreApps;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llShareApp;

  /**
   * Private, and all four rows share one type, so the argument order in bind's call must follow
   * this parameter order. Otherwise the fields would silently refer to the wrong rows.
   */
  private IncludedSettingsAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAppreciateDev, @NonNull LinearLayout llMoreApps,
      @NonNull LinearLayout llPrivacyPolicy, @NonNull LinearLayout llShareApp) {
    this.rootView = rootView;
    this.llAppreciateDev = llAppreciateDev;
    this.llMoreApps = llMoreApps;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llShareApp = llShareApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSettingsAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSettingsAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets a parent provide layout parameters while returning this layout's own root, which
    // bind needs to search.
    View root = inflater.inflate(R.layout.included_settings_about_us, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSettingsAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id still naming that view; the four checks run
    // in the listed order.
    missingId: {
      id = R.id.ll_appreciate_dev;
      LinearLayout llAppreciateDev = ViewBindings.findChildViewById(rootView, id);
      if (llAppreciateDev == null) {
        break missingId;
      }

      id = R.id.ll_more_apps;
      LinearLayout llMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (llMoreApps == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_share_app;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new IncludedSettingsAboutUsBinding((LinearLayout) rootView, llAppreciateDev,
          llMoreApps, llPrivacyPolicy, llShareApp);
    }
    // Converts the failing numeric ID to its resource name so the exception message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
