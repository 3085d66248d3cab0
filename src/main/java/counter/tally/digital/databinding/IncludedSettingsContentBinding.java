/*
 * Binds included_settings_content to typed fields: a theme row with its colour image, nine
 * SwitchCompat toggles, a spinner and its layout, and a nested about-us binding. bind runs
 * fourteen lookups in a fixed order, delegates the about-us include to
 * IncludedSettingsAboutUsBinding.bind, and then passes every result to the private constructor.
 * The object only stores references; it neither reads nor changes any switch state and does not
 * fill the spinner.
 */
package counter.tally.digital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import counter.tally.digital.R;

/**
 * Holds included_settings_content: the settings switches, the language spinner, the theme row and the about-us links.
 */
public final class IncludedSettingsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row container found by id under the root; ClassCastException if that id belongs to a view that
   * is not a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clChangeTheme;

  @NonNull
  public final ImageView ivSelectedThemeColor;

  /**
   * Nested binding over the included about-us view, built during bind before any switch is looked
   * up.
   */
  @NonNull
  public final IncludedSettingsAboutUsBinding layoutAboutUs;

  @NonNull
  public final SwitchCompat scEarphoneCount;

  @NonNull
  public final SwitchCompat scHandSwipeCount;

  @NonNull
  public final SwitchCompat scLockReverseCount;

  @NonNull
  public final SwitchCompat scSetAlarm;

  @NonNull
  public final SwitchCompat scSound;

  @NonNull
  public final SwitchCompat scSpeakCount;

  @NonNull
  public final SwitchCompat scTasbeehReminder;

  @NonNull
  public final SwitchCompat scTouchScreenCount;

  @NonNull
  public final SwitchCompat scVibration;

  /**
   * Looked up separately from spinnerLayout; both ids must resolve for bind to succeed.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout spinnerLayout;

  /**
   * Arguments are positional: bind passes them in this exact order, so adding a field means
   * changing both this signature and the call in bind in step.
   */
  private IncludedSettingsContentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clChangeTheme, @NonNull ImageView ivSelectedThemeColor,
      @NonNull IncludedSettingsAboutUsBinding layoutAboutUs, @NonNull SwitchCompat scEarphoneCount,
      @NonNull SwitchCompat scHandSwipeCount, @NonNull SwitchCompat scLockReverseCount,
      @NonNull SwitchCompat scSetAlarm, @NonNull SwitchCompat scSound,
      @NonNull SwitchCompat scSpeakCount, @NonNull SwitchCompat scTasbeehReminder,
      @NonNull SwitchCompat scTouchScreenCount, @NonNull SwitchCompat scVibration,
      @NonNull Spinner spinner, @NonNull LinearLayout spinnerLayout) {
    this.rootView = rootView;
    this.clChangeTheme = clChangeTheme;
    this.ivSelectedThemeColor = ivSelectedThemeColor;
    this.layoutAboutUs = layoutAboutUs;
    this.scEarphoneCount = scEarphoneCount;
    this.scHandSwipeCount = scHandSwipeCount;
    this.scLockReverseCount = scLockReverseCount;
    this.scSetAlarm = scSetAlarm;
    this.scSound = scSound;
    this.scSpeakCount = scSpeakCount;
    this.scTasbeehReminder = scTasbeehReminder;
    this.scTouchScreenCount = scTouchScreenCount;
    this.scVibration = scVibration;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedSettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; addView then attaches when
    // asked, and throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.included_settings_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedSettingsContentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the throw; id then names the first missing view in the order
    // written below, for example sc_sound when both it and sc_vibration are absent.
    missingId: {
      id = R.id.cl_change_theme;
      ConstraintLayout clChangeTheme = ViewBindings.findChildViewById(rootView, id);
      if (clChangeTheme == null) {
        break missingId;
      }

      id = R.id.iv_selected_theme_color;
      ImageView ivSelectedThemeColor = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedThemeColor == null) {
        break missingId;
      }

      id = R.id.layout_about_us;
      // Found as a plain View and handed to IncludedSettingsAboutUsBinding.bind; any exception
      // from that call leaves bind unchanged, and the switch lookups below never run.
      View layoutAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutUs == null) {
        break missingId;
      }
      IncludedSettingsAboutUsBinding binding_layoutAboutUs = IncludedSettingsAboutUsBinding.bind(layoutAboutUs);

      id = R.id.sc_earphone_count;
      // Each switch lookup casts to SwitchCompat on assignment; a different widget under one of
      // these ids throws ClassCastException instead of breaking out.
      SwitchCompat scEarphoneCount = ViewBindings.findChildViewById(rootView, id);
      if (scEarphoneCount == null) {
        break missingId;
      }

      id = R.id.sc_hand_swipe_count;
      SwitchCompat scHandSwipeCount = ViewBindings.findChildViewById(rootView, id);
      if (scHandSwipeCount == null) {
        break missingId;
      }

      id = R.id.sc_lock_reverse_count;
      SwitchCompat scLockReverseCount = ViewBindings.findChildViewById(rootView, id);
      if (scLockReverseCount == null) {
        break missingId;
      }

      id = R.id.sc_set_alarm;
      SwitchCompat scSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (scSetAlarm == null) {
        break missingId;
      }

      id = R.id.sc_sound;
      SwitchCompat scSound = ViewBindings.findChildViewById(rootView, id);
      if (scSound == null) {
        break missingId;
      }

      id = R.id.sc_speak_count;
      SwitchCompat scSpeakCount = ViewBindings.findChildViewById(rootView, id);
      if (scSpeakCount == null) {
        break missingId;
      }

      id = R.id.sc_tasbeeh_reminder;
      SwitchCompat scTasbeehReminder = ViewBindings.findChildViewById(rootView, id);
      if (scTasbeehReminder == null) {
        break missingId;
      }

      id = R.id.sc_touch_screen_count;
      SwitchCompat scTouchScreenCount = ViewBindings.findChildViewById(rootView, id);
      if (scTouchScreenCount == null) {
        break missingId;
      }

      id = R.id.sc_vibration;
      SwitchCompat scVibration = ViewBindings.findChildViewById(rootView, id);
      if (scVibration == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView is cast to LinearLayout, so the
      // layout root must be one.
      return new IncludedSettingsContentBinding((LinearLayout) rootView, clChangeTheme,
          ivSelectedThemeColor, binding_layoutAboutUs, scEarphoneCount, scHandSwipeCount,
          scLockReverseCount, scSetAlarm, scSound, scSpeakCount, scTasbeehReminder,
          scTouchScreenCount, scVibration, spinner, spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName rather than the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
