/*
 * Binds dialog_awake_intro, a card holding one OK button, to typed fields. inflate builds the card
 * and hands it to bind, which needs only that button in order to succeed.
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

/**
 * Holds the card root of dialog_awake_intro and its OK button.
 */
public final class DialogAwakeIntroBinding implements ViewBinding {
  /**
   * The card itself; bind casts rootView to CardView, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOkDialogAwakeIntro;

  private DialogAwakeIntroBinding(@NonNull CardView rootView,
      @NonNull Button btnOkDialogAwakeIntro) {
    this.rootView = rootView;
    this.btnOkDialogAwakeIntro = btnOkDialogAwakeIntro;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAwakeIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAwakeIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params; addView below performs any attach
    // and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_awake_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAwakeIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok_dialog_awake_intro;
      Button btnOkDialogAwakeIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogAwakeIntro == null) {
        break missingId;
      }

      return new DialogAwakeIntroBinding((CardView) rootView, btnOkDialogAwakeIntro);
    }
    // Reached only through the single break above, so id here is always btn_ok_dialog_awake_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
