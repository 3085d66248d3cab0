/*
 * Wraps the headset-count dialog layout, a CardView root with one required button, in a typed
 * holder. Both inflate overloads end in bind, and bind can also take a root inflated elsewhere.
 * bind finds the button under the root, or fails with the missing view's resource name if it is
 * absent.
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

public final class DialogHeadsetCountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnOkDialogHeadset;

  private DialogHeadsetCountBinding(@NonNull CardView rootView, @NonNull Button btnOkDialogHeadset) {
    this.rootView = rootView;
    this.btnOkDialogHeadset = btnOkDialogHeadset;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeadsetCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadsetCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result the layout's own root rather than the parent, which is the
    // view bind must receive; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_headset_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadsetCountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_ok_dialog_headset;
      Button btnOkDialogHeadset = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogHeadset == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CardView.
      return new DialogHeadsetCountBinding((CardView) rootView, btnOkDialogHeadset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
