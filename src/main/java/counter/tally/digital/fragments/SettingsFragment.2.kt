package counter.tally.digital.fragments

import android.app.AlarmManager
import android.app.PendingIntent

import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.databinding.FragmentSettingsBinding

/**
 * Values are the keys settings are stored under. Changing one orphans whatever was saved under the
 * old value.
 */
const val KEY_CAN_SOUND = "Sound"
const val KEY_CAN_VIBRATE = "Vibration"
const val KEY_CAN_SPEAK_COUNT = "SpeakCount"
const val KEY_SPEAK_LANGUAGE = "SpeakCountLanguage"
const val KEY_CAN_REVERSE_COUNT = "ReverseCount"
const val KEY_LAST_TIMER_VALUE = "TimerValue"
const val KEY_CAN_HAND_SWIPE = "HandSwipe"
const val KEY_AlARM_ALREADY_SET = "AlarmAlreadySet"
const val KEY_CAN_TOUCH_SCREEN_COUNT = "TouchScreenCount"
const val KEY_CAN_EAR_PHONE_COUNT = "EarPhoneCount"
/**
 * Request code of the reminder broadcast that ReminderBroadCast schedules.
 */
const val reqCodeAlarmIntent = 130
private const val TAG = "SettingsFragment"
const val KEY_CAN_REMIND = "TasbeehReminder"
const val KEY_CAN_SET_ALARM = "SetAlarm"

internal var fragmentSettingsBinding: FragmentSettingsBinding? = null
internal var sourceActivity: SourceActivity? = null
/**
 * Throws IllegalStateException while fragmentSettingsBinding is null.
 */
internal val binding get() = checkNotNull(fragmentSettingsBinding)

internal var alarmIntent: PendingIntent? = null
internal var alarmManager: AlarmManager? = null
