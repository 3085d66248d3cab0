/*
 * Holds the feedback fragment layout: a ConstraintLayout root with a submit button, title and
 * detail edit fields, two text views and a progress bar. bind looks up the six child views in
 * field order and builds the holder only if all are present. The inflate overloads produce a
 * detached root and route it through bind. Unlike the dialog holders, getRoot returns a
 * ConstraintLayout, so the layout's top-level view must be one.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edReqDetail;

  @NonNull
  public final EditText edReqTitle;

  @NonNull
  public final ProgressBar pbRequest;

  @NonNull
  public final TextView tvReqDetail;

  @NonNull
  public final TextView tvReqTitle;

  /**
   * Private, so the only instances are those bind returns with all six views found.
   */
  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText edReqDetail, @NonNull EditText edReqTitle, @NonNull ProgressBar pbRequest,
      @NonNull TextView tvReqDetail, @NonNull TextView tvReqTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edReqDetail = edReqDetail;
    this.edReqTitle = edReqTitle;
    this.pbRequest = pbRequest;
    this.tvReqDetail = tvReqDetail;
    this.tvReqTitle = tvReqTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root itself; if the inflater attached it,
    // the parent would be returned and the cast in bind would act on the wrong view.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ed_req_detail;
      EditText edReqDetail = ViewBindings.findChildViewById(rootView, id);
      if (edReqDetail == null) {
        break missingId;
      }

      id = R.id.ed_req_title;
      EditText edReqTitle = ViewBindings.findChildViewById(rootView, id);
      if (edReqTitle == null) {
        break missingId;
      }

      id = R.id.pb_request;
      ProgressBar pbRequest = ViewBindings.findChildViewById(rootView, id);
      if (pbRequest == null) {
        break missingId;
      }

      // Lookups are sequential, so a layout missing both text views reports tv_req_detail, the
      // first one checked.
      id = R.id.tv_req_detail;
      TextView tvReqDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvReqDetail == null) {
        break missingId;
      }

      id = R.id.tv_req_title;
      TextView tvReqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReqTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is some other type.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, btnSubmit, edReqDetail,
          edReqTitle, pbRequest, tvReqDetail, tvReqTitle);
    }
    // id still holds the id of the failed lookup, which getResourceName expands into the package,
    // type and entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
