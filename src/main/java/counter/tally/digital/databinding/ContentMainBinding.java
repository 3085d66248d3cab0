/*
 * Binds content_main, giving typed references to the bottom navigation view and the FrameLayout
 * flFragmentContent. Inflation and binding follow one path: inflate creates the tree, then bind
 * locates both children by id and either returns a complete instance or throws an exception that
 * names the absent id.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import counter.tally.digital.R;

/**
 * Holds content_main: the screen container and the bottom bar.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout flFragmentContent;

  private ContentMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout flFragmentContent) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.flFragmentContent = flFragmentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Left holding the last id tried; on a break that is the absent view, so the thrown message
    // names it, for example the bottom bar id when that view is missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.fl_fragment_content;
      FrameLayout flFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContent == null) {
        break missingId;
      }

      // Both children were found; the root is cast to LinearLayout and all three references are
      // stored.
      return new ContentMainBinding((LinearLayout) rootView, bottomNavigationView,
          flFragmentContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
