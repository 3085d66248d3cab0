/*
 * Holds the rate-us dialog layout: a CardView root with later, not-now and OK buttons. bind checks
 * the three buttons in that order and builds the holder only if all are found. The inflate
 * overloads inflate a detached root and call bind on it.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnLaterRateUs;

  @NonNull
  public final Button btnNotNowRateUs;

  @NonNull
  public final Button btnOkRateUs;

  /**
   * Only bind calls this, after all three buttons were found, so no field is ever null.
   */
  private DialogRateUsBinding(@NonNull CardView rootView, @NonNull Button btnLaterRateUs,
      @NonNull Button btnNotNowRateUs, @NonNull Button btnOkRateUs) {
    this.rootView = rootView;
    this.btnLaterRateUs = btnLaterRateUs;
    this.btnNotNowRateUs = btnNotNowRateUs;
    this.btnOkRateUs = btnOkRateUs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the CardView root and not the
    // parent; attaching happens afterward through addView.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_later_rate_us;
      Button btnLaterRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnLaterRateUs == null) {
        break missingId;
      }

      id = R.id.btn_not_now_rate_us;
      Button btnNotNowRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNowRateUs == null) {
        break missingId;
      }

      // If both the not-now and OK buttons are missing, the earlier break means the message names
      // the not-now button's id.
      id = R.id.btn_ok_rate_us;
      Button btnOkRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnOkRateUs == null) {
        break missingId;
      }

      // Casting to CardView throws if the root of the layout is some other view type.
      return new DialogRateUsBinding((CardView) rootView, btnLaterRateUs, btnNotNowRateUs,
          btnOkRateUs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
