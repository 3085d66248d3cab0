/*
 * Binds the app_bar_main tree: its toolbar plus the nested content binding made from the included
 * content_main view. bind resolves children in a fixed order and delegates the included part to
 * ContentMainBinding.bind before it checks for the toolbar.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

/**
 * Holds app_bar_main: the toolbar and the included content.
 */
public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the included view found under this root, so its views belong to the same tree as
   * the toolbar.
   */
  @NonNull
  public final ContentMainBinding contentMain;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull ContentMainBinding contentMain,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_main;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      // If the included view lacks one of its required children, ContentMainBinding.bind throws
      // here and the toolbar lookup never runs.
      ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new AppBarMainBinding((LinearLayout) rootView, binding_contentMain, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
