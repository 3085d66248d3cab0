/*
 * Binds dialog_change_theme, a card holding five colour-named buttons, an OK button, the
 * ConstraintLayout clTheme and a plain View viewDone. inflate produces the card and passes it to
 * bind, which looks up the eight children in a fixed order and builds the instance only when all
 * of them are present. Nothing in this class reacts to clicks or moves views; that is left to
 * whoever holds the public fields.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

/**
 * Holds dialog_change_theme: one button per theme, the marker moved between them, and OK.
 */
public final class DialogChangeThemeBinding implements ViewBinding {
  /**
   * Card root returned by getRoot; bind casts the passed view to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnBlackDialogChangeTheme;

  @NonNull
  public final Button btnDarkerDialogChangeTheme;

  @NonNull
  public final Button btnOkDialogChangeTheme;

  @NonNull
  public final Button btnPinkDialogChangeTheme;

  @NonNull
  public final Button btnWhiteDialogChangeTheme;

  @NonNull
  public final Button btnYellowDialogChangeTheme;

  /**
   * Found anywhere under the card; the assignment in bind throws ClassCastException if the view
   * with cl_theme is not a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clTheme;

  /**
   * Typed as plain View, so any widget with this id is accepted without a cast failure.
   */
  @NonNull
  public final View viewDone;

  /**
   * Private: instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogChangeThemeBinding(@NonNull CardView rootView,
      @NonNull Button btnBlackDialogChangeTheme, @NonNull Button btnDarkerDialogChangeTheme,
      @NonNull Button btnOkDialogChangeTheme, @NonNull Button btnPinkDialogChangeTheme,
      @NonNull Button btnWhiteDialogChangeTheme, @NonNull Button btnYellowDialogChangeTheme,
      @NonNull ConstraintLayout clTheme, @NonNull View viewDone) {
    this.rootView = rootView;
    this.btnBlackDialogChangeTheme = btnBlackDialogChangeTheme;
    this.btnDarkerDialogChangeTheme = btnDarkerDialogChangeTheme;
    this.btnOkDialogChangeTheme = btnOkDialogChangeTheme;
    this.btnPinkDialogChangeTheme = btnPinkDialogChangeTheme;
    this.btnWhiteDialogChangeTheme = btnWhiteDialogChangeTheme;
    this.btnYellowDialogChangeTheme = btnYellowDialogChangeTheme;
    this.clTheme = clTheme;
    this.viewDone = viewDone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's layout params from XML are not applied until it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeThemeBinding bind(@NonNull View rootView) {
    // Tracks the id under test; after a break it is the first absent view in lookup order, which
    // is black, darker, ok, pink, white, yellow, cl_theme, view_done. If pink and white are both
    // missing, pink is reported.
    int id;
    missingId: {
      id = R.id.btn_black_dialog_change_theme;
      Button btnBlackDialogChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnBlackDialogChangeTheme == null) {
        break missingId;
      }

      id = R.id.btn_darker_dialog_change_theme;
      Button btnDarkerDialogChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnDarkerDialogChangeTheme == null) {
        break missingId;
      }

      id = R.id.btn_ok_dialog_change_theme;
      Button btnOkDialogChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnOkDialogChangeTheme == null) {
        break missingId;
      }

      id = R.id.btn_pink_dialog_change_theme;
      Button btnPinkDialogChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnPinkDialogChangeTheme == null) {
        break missingId;
      }

      id = R.id.btn_white_dialog_change_theme;
      Button btnWhiteDialogChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnWhiteDialogChangeTheme == null) {
        break missingId;
      }

      id = R.id.btn_yellow_dialog_change_theme;
      Button btnYellowDialogChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnYellowDialogChangeTheme == null) {
        break missingId;
      }

      id = R.id.cl_theme;
      ConstraintLayout clTheme = ViewBindings.findChildViewById(rootView, id);
      if (clTheme == null) {
        break missingId;
      }

      // Last check; reaching the return below means all eight lookups succeeded.
      id = R.id.view_done;
      View viewDone = ViewBindings.findChildViewById(rootView, id);
      if (viewDone == null) {
        break missingId;
      }

      return new DialogChangeThemeBinding((CardView) rootView, btnBlackDialogChangeTheme,
          btnDarkerDialogChangeTheme, btnOkDialogChangeTheme, btnPinkDialogChangeTheme,
          btnWhiteDialogChangeTheme, btnYellowDialogChangeTheme, clTheme, viewDone);
    }
    // Builds the full resource name for the failing id and throws NullPointerException with it, so
    // a broken layout fails at bind time instead of at first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
