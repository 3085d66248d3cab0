/*
 * Binds the history screen, whose LinearLayout root holds one RecyclerView, and exposes that list
 * as a final field. inflate builds the view tree from the layout and passes its root to bind. bind
 * finds the list by ID and either returns the binding or throws.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTasbeehHistory;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTasbeehHistory) {
    this.rootView = rootView;
    this.rvTasbeehHistory = rvTasbeehHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than the parent. The
    // parent still supplies layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_tasbeeh_history;
      RecyclerView rvTasbeehHistory = ViewBindings.findChildViewById(rootView, id);
      // When the list is absent, control leaves the labeled block and the exception below names
      // this ID.
      if (rvTasbeehHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentHistoryBinding((LinearLayout) rootView, rvTasbeehHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
