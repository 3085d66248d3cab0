/*
 * Binds one list_item_saved_multi row: a title, a counter value, a date and a time, plus five
 * TextView controls. Either inflate overload ends in bind, which reuses the root as
 * clListItemMulti and looks up the nine other children by id. A returned instance holds every
 * reference non-null; it stores nothing else and formats no values.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

/**
 * Holds one History row of list_item_saved_multi; the row root is clListItemMulti.
 */
public final class ListItemSavedMultiBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; bind casts the passed view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clListItemMulti;

  /**
   * Typed TextView, as are the other four controls; bind's assignment casts to TextView, so each
   * of these ids must name a TextView or a subclass such as Button.
   */
  @NonNull
  public final TextView ivDecrementCountHome;

  @NonNull
  public final TextView ivDeleteTasbeehHistory;

  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final TextView ivIncrementCountHome;

  @NonNull
  public final TextView ivReset;

  @NonNull
  public final TextView tvCounterValue;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTasbihTitle;

  @NonNull
  public final TextView tvTime;

  private ListItemSavedMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clListItemMulti, @NonNull TextView ivDecrementCountHome,
      @NonNull TextView ivDeleteTasbeehHistory, @NonNull TextView ivEdit,
      @NonNull TextView ivIncrementCountHome, @NonNull TextView ivReset,
      @NonNull TextView tvCounterValue, @NonNull TextView tvDate, @NonNull TextView tvTasbihTitle,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clListItemMulti = clListItemMulti;
    this.ivDecrementCountHome = ivDecrementCountHome;
    this.ivDeleteTasbeehHistory = ivDeleteTasbeehHistory;
    this.ivEdit = ivEdit;
    this.ivIncrementCountHome = ivIncrementCountHome;
    this.ivReset = ivReset;
    this.tvCounterValue = tvCounterValue;
    this.tvDate = tvDate;
    this.tvTasbihTitle = tvTasbihTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSavedMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSavedMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent, if given, only supplies layout params; with attachToParent
    // true the row is added by hand, and parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_saved_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSavedMultiBinding bind(@NonNull View rootView) {
    int id;
    // Breaks jump past the return with id still set to the failing id: if every lookup up to
    // tv_counter_value succeeds and tv_date is absent, the message names tv_date even when tv_time
    // is missing as well.
    missingId: {
      // The root is cast directly rather than searched, since findChildViewById looks only among
      // descendants; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clListItemMulti = (ConstraintLayout) rootView;

      id = R.id.iv_decrement_count_home;
      TextView ivDecrementCountHome = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrementCountHome == null) {
        break missingId;
      }

      id = R.id.iv_delete_tasbeeh_history;
      TextView ivDeleteTasbeehHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteTasbeehHistory == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      TextView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_increment_count_home;
      TextView ivIncrementCountHome = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrementCountHome == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      TextView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.tv_counter_value;
      TextView tvCounterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCounterValue == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_tasbih_title;
      TextView tvTasbihTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTasbihTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as clListItemMulti, so getRoot and
      // clListItemMulti return the same view.
      return new ListItemSavedMultiBinding((ConstraintLayout) rootView, clListItemMulti,
          ivDecrementCountHome, ivDeleteTasbeehHistory, ivEdit, ivIncrementCountHome, ivReset,
          tvCounterValue, tvDate, tvTasbihTitle, tvTime);
    }
    // getResourceName gives the package:type/name form of the failing id, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
