/*
 * Gives typed access to activity_tasbeeh_c_u: two text fields for count and title, a message line,
 * and save and cancel buttons. Both inflate overloads end in bind, which looks each child up by id
 * under the root and builds the instance only when all five are found; otherwise it throws with
 * the name of the first absent id.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

/**
 * Holds activity_tasbeeh_c_u; the count field stays hidden until edit mode shows it.
 */
public final class ActivityTasbeehCUBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given view to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etTasbeehCount;

  @NonNull
  public final EditText etTasbeehTitle;

  @NonNull
  public final TextView tvMessageText;

  private ActivityTasbeehCUBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etTasbeehCount, @NonNull EditText etTasbeehTitle,
      @NonNull TextView tvMessageText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etTasbeehCount = etTasbeehCount;
    this.etTasbeehTitle = etTasbeehTitle;
    this.tvMessageText = tvMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTasbeehCUBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTasbeehCUBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tasbeeh_c_u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTasbeehCUBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out to the throw after it and skips construction, so a
    // half-filled binding is never returned.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_tasbeeh_count;
      // The generic lookup is cast to the variable's type on assignment; a view with this id that
      // is not an EditText throws ClassCastException here instead of breaking out.
      EditText etTasbeehCount = ViewBindings.findChildViewById(rootView, id);
      if (etTasbeehCount == null) {
        break missingId;
      }

      id = R.id.et_tasbeeh_title;
      EditText etTasbeehTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTasbeehTitle == null) {
        break missingId;
      }

      id = R.id.tv_message_text;
      TextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      return new ActivityTasbeehCUBinding((LinearLayout) rootView, btnCancel, btnSave,
          etTasbeehCount, etTasbeehTitle, tvMessageText);
    }
    // getResourceName turns the int id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
