/*
 * Holds the proximity-intro dialog layout: a CardView root and its single required OK button. Each
 * inflate overload produces a detached root and hands it to bind, which is also the entry point
 * for a root inflated elsewhere.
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

public final class DialogProximityIntroBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOkDialogProximity;

  private DialogProximityIntroBinding(@NonNull CardView rootView,
      @NonNull Button btnOkDialogProximity) {
    this.rootView = rootView;
    this.btnOkDialogProximity = btnOkDialogProximity;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProximityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProximityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which is what bind needs.
    // The parent, when given, only supplies layout parameters, and attachToParent true requires it
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_proximity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProximityIntroBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok_dialog_proximity;
      Button btnOkDialogProximity = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogProximity == null) {
        break missingId;
      }

      return new DialogProximityIntroBinding((CardView) rootView, btnOkDialogProximity);
    }
    // Only reached when the button lookup fails; the message carries the full resource name of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
