/*
 * Holds the counting screen's state at file level: its binding, the host activity, tick and alarm
 * players, a vibrator, the current count, timer bookkeeping, switches for each way of counting and
 * each kind of feedback, and loaded history.
 */
package counter.tally.digital.fragments

import android.media.MediaPlayer
import android.os.Vibrator
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.databinding.FragmentHomeBinding
import counter.tally.digital.models.CountHistoryModel
import java.util.Timer
import java.util.TimerTask

private const val TAG = "HomeFragment"

private var fragmentHomeBinding: FragmentHomeBinding? = null
/**
 * Throws NullPointerException whenever the binding field is null.
 */
private val binding get() = fragmentHomeBinding!!

private lateinit var sourceActivity: SourceActivity
private lateinit var mediaPlayerTick: MediaPlayer
private lateinit var mediaPlayerAlarm: MediaPlayer
private lateinit var vibrator: Vibrator


/**
 * The count starts at 0 each time this file's state is first loaded.
 */
private var currentCountValue = 0

private var iD = -1
private var alarmValueToCheck = 0

/**
 * Timer and task are lateinit, so reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
private lateinit var timer: Timer
private lateinit var timerTask: TimerTask
private var timerValue: Long = 0
private var timerRunning = false
private var pauseTimer = false

/**
 * Every option starts off and stays false until code sets it.
 */
private var canCountUsingScreenTouch = false
private var canCountUsingSwipe = false
private var canCountUsingEarPhone = false
private var canReverseCount = false
private var canSound = false
private var canAlarm = false
private var canVibrate = false
private var canSpeakCount = false

private lateinit var historyLoadedItem: List<CountHistoryModel>

private const val KEY_CURRENT_COUNT = "CurrentCount"
