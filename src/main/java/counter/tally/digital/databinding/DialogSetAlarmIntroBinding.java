/*
 * Holds the set-alarm intro dialog layout, a CardView root with one required OK button. The
 * inflate overloads inflate without attaching and pass the root to bind. bind finds the button or
 * throws, so a returned holder always has both fields set.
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

public final class DialogSetAlarmIntroBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOkDialogSetAlarm;

  private DialogSetAlarmIntroBinding(@NonNull CardView rootView,
      @NonNull Button btnOkDialogSetAlarm) {
    this.rootView = rootView;
    this.btnOkDialogSetAlarm = btnOkDialogSetAlarm;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetAlarmIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetAlarmIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent; attachToParent
    // true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.dialog_set_alarm_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetAlarmIntroBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok_dialog_set_alarm;
      Button btnOkDialogSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogSetAlarm == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new DialogSetAlarmIntroBinding((CardView) rootView, btnOkDialogSetAlarm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
