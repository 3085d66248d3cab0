/*
 * Holds the show-alarm dialog layout: a CardView root containing an OK button and a text view.
 * bind checks the button first and then the text view, returning the holder only if both exist.
 * The inflate overloads create a detached root and route it through bind.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class DialogShowAlarmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOkDialogAlarm;

  @NonNull
  public final TextView tvDialogAlarm;

  private DialogShowAlarmBinding(@NonNull CardView rootView, @NonNull Button btnOkDialogAlarm,
      @NonNull TextView tvDialogAlarm) {
    this.rootView = rootView;
    this.btnOkDialogAlarm = btnOkDialogAlarm;
    this.tvDialogAlarm = tvDialogAlarm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns this layout's root, which bind casts; a given parent only lends
    // its layout parameters until addView attaches the root.
    View root = inflater.inflate(R.layout.dialog_show_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowAlarmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok_dialog_alarm;
      Button btnOkDialogAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogAlarm == null) {
        break missingId;
      }

      // Reusing id for the second lookup means the thrown message names whichever view was
      // actually missing, with the button taking precedence when both are.
      id = R.id.tv_dialog_alarm;
      TextView tvDialogAlarm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogAlarm == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a CardView.
      return new DialogShowAlarmBinding((CardView) rootView, btnOkDialogAlarm, tvDialogAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
