/*
 * Wraps the locked-reverse dialog layout, a CardView root with no and yes buttons, an image view,
 * a LinearLayout and a text view. bind looks up these five views under the root in a fixed order
 * and builds the holder only when every one is present. The inflate overloads just produce a root
 * and pass it to bind. Callers read the public fields and getRoot after a successful bind.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class DialogLockedReverseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnNoDialogReverse;

  @NonNull
  public final Button btnYesDialogReverse;

  @NonNull
  public final ImageView ivReverseSetting;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so instances come only from bind, after every field has been checked non-null.
   */
  private DialogLockedReverseBinding(@NonNull CardView rootView,
      @NonNull Button btnNoDialogReverse, @NonNull Button btnYesDialogReverse,
      @NonNull ImageView ivReverseSetting, @NonNull LinearLayout linearLayout5,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.btnNoDialogReverse = btnNoDialogReverse;
    this.btnYesDialogReverse = btnYesDialogReverse;
    this.ivReverseSetting = ivReverseSetting;
    this.linearLayout5 = linearLayout5;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockedReverseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockedReverseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; asking the inflater to
    // attach would return the parent instead, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_locked_reverse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockedReverseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in field order, so only the first missing view is reported; for example, with
    // both the image view and the text view absent, the message names iv_reverse_setting.
    missingId: {
      id = R.id.btn_no_dialog_reverse;
      Button btnNoDialogReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnNoDialogReverse == null) {
        break missingId;
      }

      id = R.id.btn_yes_dialog_reverse;
      Button btnYesDialogReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnYesDialogReverse == null) {
        break missingId;
      }

      id = R.id.iv_reverse_setting;
      ImageView ivReverseSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseSetting == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a CardView.
      return new DialogLockedReverseBinding((CardView) rootView, btnNoDialogReverse,
          btnYesDialogReverse, ivReverseSetting, linearLayout5, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
