/*
 * Wraps the home screen's layout, a ConstraintLayout root with twenty-four child references, so
 * callers reach views through typed final fields instead of repeated lookups. The static inflate
 * overloads build the view tree and hand its root to bind. bind resolves every child by ID in a
 * fixed order and either returns a fully populated binding or throws. All fields are set once in
 * the private constructor, so a binding never exposes a partly resolved view.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object stored in
   * clFragmentHome, because bind casts the root for that field rather than searching for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetCountFh;

  @NonNull
  public final ConstraintLayout clCountButtons;

  /**
   * Unlike its siblings, this field is not found among the children; it is the root view itself,
   * so changes made through it affect getRoot() too.
   */
  @NonNull
  public final ConstraintLayout clFragmentHome;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText edtAlarmValue;

  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final ImageView ivArrowDownOrUp;

  @NonNull
  public final ImageView ivDecrementCountHome;

  @NonNull
  public final ImageView ivIncrementCountHome;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivStartTimer;

  @NonNull
  public final ContentLoadingProgressBar pbZikrCountHome;

  @NonNull
  public final ConstraintLayout rl1;

  @NonNull
  public final SwitchCompat swKeepAwake;

  @NonNull
  public final TextView tvDecrementCount;

  @NonNull
  public final TextView tvIncrementCount;

  @NonNull
  public final TextView tvRest;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSetAlarmValue;

  @NonNull
  public final TextView tvSetCounterValue;

  @NonNull
  public final TextView tvTasbeehName;

  @NonNull
  public final TextView tvTextZikr;

  @NonNull
  public final TextView tvTimeOut;

  /**
   * Private, so instances come only from bind, which has checked every argument first. The
   * argument order in bind's call must match this list exactly: several parameters share a type,
   * and a swapped pair would still compile.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSetCountFh,
      @NonNull ConstraintLayout clCountButtons, @NonNull ConstraintLayout clFragmentHome,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText edtAlarmValue,
      @NonNull HorizontalScrollView hsv, @NonNull ImageView ivArrowDownOrUp,
      @NonNull ImageView ivDecrementCountHome, @NonNull ImageView ivIncrementCountHome,
      @NonNull ImageView ivReset, @NonNull ImageView ivSave, @NonNull ImageView ivStartTimer,
      @NonNull ContentLoadingProgressBar pbZikrCountHome, @NonNull ConstraintLayout rl1,
      @NonNull SwitchCompat swKeepAwake, @NonNull TextView tvDecrementCount,
      @NonNull TextView tvIncrementCount, @NonNull TextView tvRest, @NonNull TextView tvSave,
      @NonNull TextView tvSetAlarmValue, @NonNull TextView tvSetCounterValue,
      @NonNull TextView tvTasbeehName, @NonNull TextView tvTextZikr, @NonNull TextView tvTimeOut) {
    this.rootView = rootView;
    this.btnSetCountFh = btnSetCountFh;
    this.clCountButtons = clCountButtons;
    this.clFragmentHome = clFragmentHome;
    this.constraintLayout = constraintLayout;
    this.edtAlarmValue = edtAlarmValue;
    this.hsv = hsv;
    this.ivArrowDownOrUp = ivArrowDownOrUp;
    this.ivDecrementCountHome = ivDecrementCountHome;
    this.ivIncrementCountHome = ivIncrementCountHome;
    this.ivReset = ivReset;
    this.ivSave = ivSave;
    this.ivStartTimer = ivStartTimer;
    this.pbZikrCountHome = pbZikrCountHome;
    this.rl1 = rl1;
    this.swKeepAwake = swKeepAwake;
    this.tvDecrementCount = tvDecrementCount;
    this.tvIncrementCount = tvIncrementCount;
    this.tvRest = tvRest;
    this.tvSave = tvSave;
    this.tvSetAlarmValue = tvSetAlarmValue;
    this.tvSetCounterValue = tvSetCounterValue;
    this.tvTasbeehName = tvTasbeehName;
    this.tvTextZikr = tvTextZikr;
    this.tvTimeOut = tvTimeOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching and makes it return the layout's own root;
    // with true it would return parent instead, and bind would search the wrong view. The parent,
    // when given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a failed lookup the code below the
    // block knows which view was absent.
    int id;
    // Each lookup breaks out of this labeled block on null, and only reaching the final return
    // skips the exception. Views are therefore checked in the listed order, and only the first
    // absent one is reported even when several are missing.
    missingId: {
      id = R.id.btn_set_count_fh;
      // findChildViewById is generic and its type comes from the variable. A view of another class
      // under this ID fails with ClassCastException at the assignment rather than returning null.
      Button btnSetCountFh = ViewBindings.findChildViewById(rootView, id);
      if (btnSetCountFh == null) {
        break missingId;
      }

      id = R.id.cl_count_buttons;
      ConstraintLayout clCountButtons = ViewBindings.findChildViewById(rootView, id);
      if (clCountButtons == null) {
        break missingId;
      }

      // The root is taken as-is for this field, with no lookup. A root that is not a
      // ConstraintLayout fails here with ClassCastException rather than the missing-view
      // exception.
      ConstraintLayout clFragmentHome = (ConstraintLayout) rootView;

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edt_alarmValue;
      EditText edtAlarmValue = ViewBindings.findChildViewById(rootView, id);
      if (edtAlarmValue == null) {
        break missingId;
      }

      id = R.id.hsv;
      HorizontalScrollView hsv = ViewBindings.findChildViewById(rootView, id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.iv_arrow_down_or_up;
      ImageView ivArrowDownOrUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDownOrUp == null) {
        break missingId;
      }

      id = R.id.iv_decrement_count_home;
      ImageView ivDecrementCountHome = ViewBindings.findChildViewById(rootView, id);
      if (ivDecrementCountHome == null) {
        break missingId;
      }

      id = R.id.iv_increment_count_home;
      ImageView ivIncrementCountHome = ViewBindings.findChildViewById(rootView, id);
      if (ivIncrementCountHome == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_start_timer;
      ImageView ivStartTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTimer == null) {
        break missingId;
      }

      id = R.id.pb_zikr_count_home;
      ContentLoadingProgressBar pbZikrCountHome = ViewBindings.findChildViewById(rootView, id);
      if (pbZikrCountHome == null) {
        break missingId;
      }

      id = R.id.rl_1;
      ConstraintLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.sw_keep_awake;
      SwitchCompat swKeepAwake = ViewBindings.findChildViewById(rootView, id);
      if (swKeepAwake == null) {
        break missingId;
      }

      id = R.id.tv_decrement_count;
      TextView tvDecrementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDecrementCount == null) {
        break missingId;
      }

      id = R.id.tv_increment_count;
      TextView tvIncrementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrementCount == null) {
        break missingId;
      }

      id = R.id.tv_rest;
      TextView tvRest = ViewBindings.findChildViewById(rootView, id);
      if (tvRest == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_set_alarm_value;
      TextView tvSetAlarmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAlarmValue == null) {
        break missingId;
      }

      id = R.id.tv_set_counter_value;
      TextView tvSetCounterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCounterValue == null) {
        break missingId;
      }

      id = R.id.tv_tasbeeh_name;
      TextView tvTasbeehName = ViewBindings.findChildViewById(rootView, id);
      if (tvTasbeehName == null) {
        break missingId;
      }

      id = R.id.tv_text_zikr;
      TextView tvTextZikr = ViewBindings.findChildViewById(rootView, id);
      if (tvTextZikr == null) {
        break missingId;
      }

      id = R.id.tv_time_out;
      TextView tvTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeOut == null) {
        break missingId;
      }

      // The root cast repeats the one made for clFragmentHome, so both fields refer to one object.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnSetCountFh, clCountButtons,
          clFragmentHome, constraintLayout, edtAlarmValue, hsv, ivArrowDownOrUp,
          ivDecrementCountHome, ivIncrementCountHome, ivReset, ivSave, ivStartTimer,
          pbZikrCountHome, rl1, swKeepAwake, tvDecrementCount, tvIncrementCount, tvRest,
          tvSave, tvSetAlarmValue, tvSetCounterValue, tvTasbeehName, tvTextZikr, tvTimeOut);
    }
    // getResourceName turns the saved integer ID into its package:type/entry name for the message.
    // This requires rootView's resources to know that ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that a required view was absent from the inflated layout; callers never receive a
    // partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
