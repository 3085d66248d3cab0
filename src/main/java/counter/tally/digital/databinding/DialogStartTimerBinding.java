/*
 * Holds the start-timer dialog layout: a CardView root with cancel and OK buttons and an EditText
 * for the value. The inflate overloads build a detached root and pass it to bind. bind checks the
 * three views in order and throws on the first one absent. The EditText is exposed as is; this
 * class does not read or check its text.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class DialogStartTimerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btDialogStartTimerCancel;

  @NonNull
  public final Button btDialogStartTimerOk;

  @NonNull
  public final EditText etDialogStartTimerValue;

  /**
   * Private; bind is the only caller and passes views it has checked non-null.
   */
  private DialogStartTimerBinding(@NonNull CardView rootView,
      @NonNull Button btDialogStartTimerCancel, @NonNull Button btDialogStartTimerOk,
      @NonNull EditText etDialogStartTimerValue) {
    this.rootView = rootView;
    this.btDialogStartTimerCancel = btDialogStartTimerCancel;
    this.btDialogStartTimerOk = btDialogStartTimerOk;
    this.etDialogStartTimerValue = etDialogStartTimerValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the CardView root rather than the parent, which is
    // what bind expects to cast.
    View root = inflater.inflate(R.layout.dialog_start_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartTimerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.bt_dialog_start_timer_cancel;
      Button btDialogStartTimerCancel = ViewBindings.findChildViewById(rootView, id);
      if (btDialogStartTimerCancel == null) {
        break missingId;
      }

      id = R.id.bt_dialog_start_timer_ok;
      Button btDialogStartTimerOk = ViewBindings.findChildViewById(rootView, id);
      if (btDialogStartTimerOk == null) {
        break missingId;
      }

      // When the cancel button is present but both the OK button and the value field are missing,
      // the break here is never reached and the message names the OK button.
      id = R.id.et_dialog_start_timer_value;
      EditText etDialogStartTimerValue = ViewBindings.findChildViewById(rootView, id);
      if (etDialogStartTimerValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new DialogStartTimerBinding((CardView) rootView, btDialogStartTimerCancel,
          btDialogStartTimerOk, etDialogStartTimerValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
