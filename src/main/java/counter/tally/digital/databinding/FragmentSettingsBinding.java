/*
 * Binds the settings screen: a ConstraintLayout root with a floating action button and an included
 * content section that gets its own nested binding. inflate builds the tree and passes its root to
 * bind. bind resolves both children in order and hands the included section's root to
 * IncludedSettingsContentBinding.bind.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import counter.tally.digital.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabRequest;

  /**
   * Holds a nested binding rather than a raw view, so the included section's children are reached
   * through that binding's fields.
   */
  @NonNull
  public final IncludedSettingsContentBinding layoutSettingContent;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabRequest,
      @NonNull IncludedSettingsContentBinding layoutSettingContent) {
    this.rootView = rootView;
    this.fabRequest = fabRequest;
    this.layoutSettingContent = layoutSettingContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns this layout's own root for bind while still letting a parent supply layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab_request;
      FloatingActionButton fabRequest = ViewBindings.findChildViewById(rootView, id);
      if (fabRequest == null) {
        break missingId;
      }

      id = R.id.layout_setting_content;
      // Looked up as a plain View because only its ID is needed here; the nested bind below works
      // from this root.
      View layoutSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingContent == null) {
        break missingId;
      }
      // Runs only after the included root was found. Any exception this call throws propagates
      // directly and bypasses the missing-ID message below.
      IncludedSettingsContentBinding binding_layoutSettingContent = IncludedSettingsContentBinding.bind(layoutSettingContent);

      return new FragmentSettingsBinding((ConstraintLayout) rootView, fabRequest,
          binding_layoutSettingContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
