/*
 * Wraps the load-history-item dialog layout, a CardView root holding a no button and a yes button.
 * The inflate overloads feed their root into bind, which looks both buttons up in that order and
 * builds the holder only when both are found.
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

public final class DialogLoadHistoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnNoLoadHistoryItem;

  @NonNull
  public final Button btnYesLoadHistoryItem;

  private DialogLoadHistoryItemBinding(@NonNull CardView rootView,
      @NonNull Button btnNoLoadHistoryItem, @NonNull Button btnYesLoadHistoryItem) {
    this.rootView = rootView;
    this.btnNoLoadHistoryItem = btnNoLoadHistoryItem;
    this.btnYesLoadHistoryItem = btnYesLoadHistoryItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below so that inflate returns the layout's root and
    // not the parent; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_load_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadHistoryItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_no_load_history_item;
      Button btnNoLoadHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (btnNoLoadHistoryItem == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it holds exactly the id that failed;
      // if the no button is missing as well, only that one is reported.
      id = R.id.btn_yes_load_history_item;
      Button btnYesLoadHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (btnYesLoadHistoryItem == null) {
        break missingId;
      }

      return new DialogLoadHistoryItemBinding((CardView) rootView, btnNoLoadHistoryItem,
          btnYesLoadHistoryItem);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
