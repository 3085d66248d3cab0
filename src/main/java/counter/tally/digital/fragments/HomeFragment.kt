/*
 * Runs a tally counter screen that keeps the count in file-level variables and shows it in a
 * progress bar and a text view. The count changes from taps, the plus and minus buttons, headset
 * key events passed in by the host activity, a repeating Timer, and the ProximityService callback.
 * onViewCreated reads settings from Preferences into boolean flags, and these decide whether each
 * step vibrates, ticks, checks the alarm or speaks. Values entered in other activities come back
 * through one result launcher, keyed by result code. When created with a record id, the fragment
 * loads that saved row on IO, and onStop writes the count back to it and to Preferences.
 */
package counter.tally.digital.fragments

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import counter.tally.digital.R
import counter.tally.digital.activities.CountCUActivity
import counter.tally.digital.activities.SetCountAndAlarmValueActivity
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.callbacks.IncrementCounterCallBack
import counter.tally.digital.databinding.FragmentHomeBinding
import counter.tally.digital.models.CountHistoryModel
import counter.tally.digital.services.ProximityService
import counter.tally.digital.singletons.Preferences
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Hosting activity, used for resources, dialogs, messages and DB access
private lateinit var sourceActivity: SourceActivity

// Variables to get data from the shared preferences
private var canCountUsingEarPhone = false
/**
 * Top-level private properties like these live as long as the process, not the fragment instance,
 * so a recreated HomeFragment sees the previous values until onViewCreated reads the preferences
 * again.
 */
private var canCountUsingScreenTouch = true
private var canCountUsingSwipe = false
private var canSpeakCount = false

// Variables to manage the state of settings
private var canAlarm = false
/**
 * These defaults hold only until setPrefsReceivedFromSettings runs; every vibration, sound, alarm
 * and reverse-count branch below checks them.
 */
private var canVibrate = false
private var canSound = false
private var canReverseCount = false

// Alarm value the count is checked against
private var alarmValueToCheck = 0

// Variables to handle the media player
private var mediaPlayerTick: MediaPlayer? = null
/**
 * Null until prepareAlarmMedia runs, and null again after releaseAlarmMedia.
 */
private var mediaPlayerAlarm: MediaPlayer? = null

// Instance of vibrator to manage vibrations
private lateinit var vibrator: Vibrator

// Variables to handle loaded data from DB and the timer
private var iD: Int = -1
/**
 * The single source of the displayed count; it is saved under "CurrentCount" in onStop and
 * restored in onViewCreated when that value is non-zero.
 */
private var currentCountValue: Int = 0
/**
 * Timer period in milliseconds, for example 5 seconds becomes 5000.
 */
private var timerValue: Long = 0
private var pauseTimer = false
/**
 * Decides whether the timer button stops the timer or opens the SetTimer dialog, and whether
 * reaching the alarm stops it.
 */
private var timerRunning = false
private var timer: Timer? = null
private var timerTask: TimerTask? = null
/**
 * Emptied when a saved record starts loading and assigned once its count is on screen, so a stop
 * or save before that writes nothing to the record.
 */
private lateinit var historyLoadedItem: List<CountHistoryModel>

// Global variable to manage binding of layout
private var fragmentHomeBinding: FragmentHomeBinding? = null
/**
 * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
 * NullPointerException from the !! operator.
 */
private val binding get() = fragmentHomeBinding!!

/**
 * HomeFragment to show the basic interface of app and handle basic user interactions
 * to make a counter app to work.
 * */
class HomeFragment : Fragment(), IncrementCounterCallBack {

    /**
     * The id is stored under "Id" and read back in onViewCreated with -1 as the default, meaning
     * no saved record.
     */
    companion object {
        @JvmStatic
        fun newInstance(id: Int) = HomeFragment().apply {
            arguments = Bundle().apply { putInt("Id", id) }
        }
    }

    // Variables for Proximity Service to manage its states
    private var mBound = false
    private lateinit var mService: ProximityService
    /**
     * On connect, the fragment registers itself as the service's IncrementCounterCallBack so that
     * service events reach increment(); on disconnect, the registration is cleared.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as ProximityService.LocalBinder
            mService = binder.getService()
            mService.prepareIncrementCounter(this@HomeFragment)
            mBound = true
        }

        // Android calls this only when the connection is lost unexpectedly, not after
        // unbindService, so onDestroyView resets mBound itself.
        override fun onServiceDisconnected(arg0: ComponentName) {
            mService.prepareIncrementCounter(null)
            mBound = false
        }
    }

    /**
     * Starts false; the arrow click shows the buttons when false and hides them when true.
     */
    private var areButtonShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any host other than SourceActivity throws ClassCastException here; the file-level
        // sourceActivity is needed by almost every method below.
        sourceActivity = activity as SourceActivity
        sourceActivity.setTitle(sourceActivity.resources.getString(R.string.fragment_tag_home))
    }

    /**
     * Assigns the lateinit vibrator only when the "Vibration" preference is true; canVibrate reads
     * the same key, so vibrate calls are reached only after assignment.
     */
    private fun prepareVibrator() {
        if (Preferences.read("Vibration", true)) {
            // Get instance of Vibrator from current Context (for different versions of SDK)
            // if enabled on settings
            vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    sourceActivity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                sourceActivity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentHomeBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Method to get all prefs after startup of fragment to make specific object available
     * to use in <data> and processing
     * */
    private fun setPrefsReceivedFromSettings() {

        // Defaults: alarm off, vibration on, sound on, reverse count off, touch counting on,
        // earphone, swipe and speech off.
        canAlarm = Preferences.read("SetAlarm", false)
        canVibrate = Preferences.read("Vibration", true)
        canSound = Preferences.read("Sound", true)
        canReverseCount = Preferences.read("ReverseCount", false)

        canCountUsingScreenTouch =
            Preferences.read("TouchScreenCount", true)
        canCountUsingEarPhone = Preferences.read("EarPhoneCount", false)
        canCountUsingSwipe = Preferences.read("HandSwipe", false)
        canSpeakCount = Preferences.read("SpeakCount", false)
    }

    /**
     * Method to start timer using given value from preferences
     * */
    fun startTimer(timeInSeconds: Long) {
        // The seconds are stored under "TimerValue" and converted to milliseconds, so 3 becomes a
        // period of 3000.
        Preferences.write("TimerValue", timeInSeconds)
        timerValue = timeInSeconds * 1000
        binding.ivStartTimer.setImageResource(R.drawable.ic_stop_timer)
        timerRunning = true
        // A cancelled Timer cannot be reused, so each start creates a new one; the timer button
        // reaches this path only through the dialog while timerRunning is false.
        timer = Timer()
        assignTaskToTimerTask()
        // With delay 0 the first increment happens at once, then one every period; java.util.Timer
        // rejects a period of zero or less with IllegalArgumentException, so timeInSeconds must be
        // positive.
        timer?.schedule(timerTask, 0L, timerValue)
    }

    /**
     * Called from the timer button, from increaseProgress when the alarm value is hit, and from
     * onStop; the timer is not restarted on return.
     */
    private fun stopTimer() {
        if (binding != null) binding.ivStartTimer.setImageResource(R.drawable.ic_play_timer)
        timer?.cancel()
        timer = null
        timerTask = null
        timerRunning = false
    }

    /**
     * TimerTask.run executes on the Timer's own background thread, so the increment is posted to
     * the main looper, where view updates are allowed.
     */
    private fun assignTaskToTimerTask() {
        timerTask = object : TimerTask() {
            override fun run() {
                object : Handler(Looper.getMainLooper()) {}.post {
                    this@HomeFragment.increaseProgress()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because the vibrator and media setup and the listeners below all branch
        // on these flags.
        setPrefsReceivedFromSettings()

        // The vibrator is ready before the first tap; media players are prepared on the IO
        // dispatcher instead of the main thread
        if (canVibrate) prepareVibrator()
        // MediaPlayer.create loads the raw resource, so this is done off the main thread on the
        // fragment's lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            if (canSound) prepareTickMedia()
            if (canAlarm) prepareAlarmMedia()
        }

        // One button toggles: while running it stops and zeroes the period; otherwise it asks the
        // host for the SetTimer dialog.
        binding.ivStartTimer.setOnClickListener {
            if (timerRunning) {
                stopTimer()
                timerValue = 0
                pauseTimer = false
            } else {
                sourceActivity.showRequiredDialog("SetTimer", 0)
            }
        }

        // Greater than -1 means it contains some value from db if so
        if (arguments != null) iD = requireArguments().getInt("Id", -1)

        // A stored 0 skips the restore and leaves the views at their layout values.
        if (Preferences.read(
                "CurrentCount",
                0
            ) != 0
        ) {
            currentCountValue =
                Preferences.read("CurrentCount", 0)
            setProgressAndCount(currentCountValue)
        }

        // Only a fragment created through newInstance with a real id loads a saved record.
        if (iD != -1) {
            historyLoadedItem = emptyList()
            // This call is to populate progress bars and values if id is not -1
            // for further db processing and progress bar values. It ends with the view.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The DAO returns a list for the id; only its first element is used.
                val loadedItem = sourceActivity.giveDbInstanceAndDao().getCountFromSavedById(iD)

                // An empty result leaves historyLoadedItem empty, so later saves or stops write
                // nothing for this id.
                if (loadedItem.isNotEmpty()) {
                    // Views may only be touched on the main thread, so the result is applied
                    // there.
                    withContext(Dispatchers.Main) {
                        historyLoadedItem = loadedItem
                        binding.tvTasbeehName.visibility = View.VISIBLE
                        binding.tvTasbeehName.text = historyLoadedItem[0].name
                        // This runs after the Preferences restore above, so the stored record
                        // count replaces the restored one.
                        setProgressAndCount(historyLoadedItem[0].count)
                        // The label change matches the save click: with iD set, it updates the row
                        // instead of asking for a title.
                        binding.tvSave.text = sourceActivity.resources.getString(R.string.update)
                    }
                }
            }
        }

        // Get data received from CountCUActivity and SetCountAndAlarmValueActivity
        val getAlarmCounterValueFromActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Custom result codes: 1 brings "counterValue", 2 brings "alarmValue", 3 brings
                // "SaveCountTitle"; any other code is ignored.
                with(it) {
                    when (resultCode) {
                        1 -> {
                            try {
                                val intentDataSetCounterValue =
                                    data!!.getStringExtra("counterValue")
                                if (intentDataSetCounterValue != null) {
                                    val trimmedCounterValue = intentDataSetCounterValue.trim()
                                    if (trimmedCounterValue != "") {
                                        // Zero, written as "0" or "0.0", is dropped silently
                                        // without a message.
                                        if (trimmedCounterValue.toDouble() != 0.0 && trimmedCounterValue.toFloat() != 0.0F) {
                                            // Only text accepted by notContainingFloats reaches
                                            // updateProgressToSpecific, which parses it with
                                            // toInt; other text shows the floats toast.
                                            if (sourceActivity.notContainingFloats(
                                                    trimmedCounterValue
                                                )
                                            ) updateProgressToSpecific(
                                                trimmedCounterValue
                                            ) else {
                                                val message =
                                                    getString(R.string.unable_to_set_values_for_floats)
                                                sourceActivity.showToastMessageShort(message)
                                            }
                                        }
                                    } else {
                                        // Blank input after trimming shows the same toast as a
                                        // rejected value.
                                        val message =
                                            getString(R.string.unable_to_set_values_for_floats)
                                        sourceActivity.showToastMessageShort(message)
                                    }
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                        2 -> {
                            try {
                                val intentDataSetAlarmValue =
                                    data!!.getStringExtra("alarmValue")
                                if (intentDataSetAlarmValue != null) {
                                    val trimmedAlarmValue = intentDataSetAlarmValue.trim()
                                    if (trimmedAlarmValue != "" &&
                                        trimmedAlarmValue.toDouble() != 0.0 && trimmedAlarmValue.toFloat() != 0.0F
                                    ) {
                                        if (sourceActivity.notContainingFloats(
                                                trimmedAlarmValue
                                            )
                                        ) setAlarmReceivedValue(
                                            trimmedAlarmValue
                                        ) else {
                                            val message =
                                                getString(R.string.unable_to_set_values_for_floats)
                                            sourceActivity.showToastMessageShort(message)
                                        }
                                    }
                                }
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                        // Result 3 comes from CountCUActivity started by the save button; a null
                        // title saves nothing.
                        3 -> {
                            val intentDataSavedTitle =
                                data!!.getStringExtra("SaveCountTitle")
                            if (intentDataSavedTitle != null) {
                                saveTasbeehToDb(intentDataSavedTitle)
                            }
                        }
                    }
                }
            }

        binding.ivIncrementCountHome.setOnClickListener { increaseProgress() }
        binding.ivDecrementCountHome.setOnClickListener { decreaseProgress() }
        binding.ivReset.setOnClickListener { resetProgress() }
        // A record not yet saved needs a non-zero count and gets its title from CountCUActivity,
        // which returns through result 3; a loaded record is updated in place.
        binding.ivSave.setOnClickListener {
            if (iD == -1) {
                if (currentCountValue != 0) {
                    getAlarmCounterValueFromActivity.launch(
                        Intent(
                            sourceActivity,
                            CountCUActivity::class.java
                        )
                            .putExtra("SaveCount", true)
                    )
                } else {
                    sourceActivity.showMessageShort(
                        sourceActivity.resources.getString(R.string.count_value_greater_than_zero)
                    )
                }
            } else {
                updateCountBeforeStop()
            }
        }

        // SetCounter true asks SetCountAndAlarmValueActivity for a count, which returns with
        // result 1.
        binding.btnSetCountFh.setOnClickListener {
            getAlarmCounterValueFromActivity.launch(
                Intent(
                    sourceActivity,
                    SetCountAndAlarmValueActivity::class.java
                )
                    .putExtra("SetCounter", true)
            )
        }

        // alarmValueToCheck is file-level and outlives the view, so a recreated view refills the
        // field; 0 means no alarm is set.
        if (canAlarm) {
            if (alarmValueToCheck != 0) binding.edtAlarmValue.setText(
                alarmValueToCheck.toString()
            )
            binding.edtAlarmValue.visibility = View.VISIBLE
            binding.tvSetAlarmValue.visibility = View.VISIBLE
        } else {
            binding.edtAlarmValue.visibility = View.GONE
            binding.tvSetAlarmValue.visibility = View.GONE
        }

        // Passing the current text as ExistingAlarmValue lets the activity start from it; an empty
        // field starts without it.
        binding.edtAlarmValue.setOnClickListener {
            if (binding.edtAlarmValue.text.toString() != "") {
                getAlarmCounterValueFromActivity.launch(
                    Intent(sourceActivity, SetCountAndAlarmValueActivity::class.java)
                        .putExtra("SetCounter", false)
                        .putExtra(
                            "ExistingAlarmValue",
                            binding.edtAlarmValue.text.toString()
                        )
                )
            } else {
                getAlarmCounterValueFromActivity.launch(
                    Intent(
                        sourceActivity,
                        SetCountAndAlarmValueActivity::class.java
                    )
                        .putExtra("SetCounter", false)
                )
            }
        }
        // Tapping anywhere on the root layout counts only while touch counting is enabled.
        binding.clFragmentHome.setOnClickListener {
            if (canCountUsingScreenTouch) this.increaseProgress()
        }

        // The flag is set on the host activity's window, so it applies to that whole window until
        // the switch is turned off.
        binding.swKeepAwake.setOnCheckedChangeListener { _, isKeepScreenOn ->
            if (isKeepScreenOn) {
                binding.swKeepAwake.text =
                    sourceActivity.resources.getString(R.string.awake)
                this.keepScreenOn()
                sourceActivity.showRequiredDialog("KeepScreenOn", 0)
            } else {
                binding.swKeepAwake.text =
                    sourceActivity.resources.getString(R.string.timeout)
                this.releaseScreenOn()
            }
        }

        // The arrow flips the current state stored in areButtonShown.
        binding.ivArrowDownOrUp.setOnClickListener {
            if (areButtonShown) hideCountButtons(false) else hideCountButtons(true)
        }
    }

    /**
     * true shows the four count views and the down arrow and sets areButtonShown; false hides
     * them, shows the up arrow and clears it.
     */
    private fun hideCountButtons(show: Boolean) {
        if (show) {
            binding.ivIncrementCountHome.visibility = View.VISIBLE
            binding.ivDecrementCountHome.visibility = View.VISIBLE
            binding.tvIncrementCount.visibility = View.VISIBLE
            binding.tvDecrementCount.visibility = View.VISIBLE
            binding.ivArrowDownOrUp.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24)
            areButtonShown = true
        } else {
            binding.ivIncrementCountHome.visibility = View.GONE
            binding.ivDecrementCountHome.visibility = View.GONE
            binding.tvIncrementCount.visibility = View.GONE
            binding.tvDecrementCount.visibility = View.GONE
            binding.ivArrowDownOrUp.setImageResource(R.drawable.ic_baseline_arrow_up_24)
            areButtonShown = false
        }
    }

    private fun keepScreenOn() {
        sourceActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun releaseScreenOn() {
        sourceActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Sets the count directly, without vibration, sound, alarm check or speech, as used when
     * restoring stored values.
     */
    fun setProgressAndCount(countValue: Int) {
        currentCountValue = countValue
        binding.pbZikrCountHome.progress = currentCountValue
        binding.tvTextZikr.text = currentCountValue.toString()
    }

    /*
    * Create MediaPlayer instance for tick sound, not looping
    */
    private fun prepareTickMedia() {
        // MediaPlayer.create returns null when it fails, which leaves the field null and makes the
        // next playTickMedia call retry the creation.
        mediaPlayerTick = MediaPlayer.create(sourceActivity, R.raw.tick)
        mediaPlayerTick?.isLooping = false
    }

    /*
    * Create MediaPlayer instance for alarm sound, not looping
    */
    private fun prepareAlarmMedia() {
        mediaPlayerAlarm = MediaPlayer.create(sourceActivity, R.raw.alarm)
        mediaPlayerAlarm?.isLooping = false
    }

    /*
     * Play alarm sound if not already playing, otherwise prepare the player when missing
     */
    private fun playAlarmMedia() {
        // When the player is missing, this call only creates it, so that call plays nothing and
        // the next one plays.
        if (mediaPlayerAlarm != null) {
            if (!mediaPlayerAlarm!!.isPlaying) {
                // An alarm that is still playing is not restarted.
                mediaPlayerAlarm!!.start()
            }
        } else {
            prepareAlarmMedia()
        }
    }

    /*
     * Play tick sound if not already playing, otherwise prepare the player when missing
     */
    private fun playTickMedia() {
        if (mediaPlayerTick != null) {
            // A tick that is still playing is skipped rather than restarted, so rapid counting can
            // drop tick sounds.
            if (!mediaPlayerTick!!.isPlaying) {
                mediaPlayerTick!!.start()
            }
        } else {
            prepareTickMedia()
        }
    }

    /*
     * Stop and release media player instance of tick sound if set in prefs
     */
    private fun releaseTickMedia() {
        // After release the player is unusable, so the field is cleared and playTickMedia creates
        // a new one.
        if (mediaPlayerTick != null) {
            if (mediaPlayerTick!!.isPlaying) {
                mediaPlayerTick!!.pause()
                mediaPlayerTick!!.stop()
            }
            mediaPlayerTick!!.release()
            mediaPlayerTick = null
        }
    }

    /*
     * Stop and release media player instance of alarm sound if set in prefs
     */
    private fun releaseAlarmMedia() {
        // Same stop, release and clear sequence as the tick player; a later play call rebuilds it.
        if (mediaPlayerAlarm != null) {
            if (mediaPlayerAlarm!!.isPlaying) {
                mediaPlayerAlarm!!.pause()
                mediaPlayerAlarm!!.stop()
            }
            mediaPlayerAlarm!!.release()
            mediaPlayerAlarm = null
        }
    }

    /*
     * Increase count of progress bar with increment of 1 if set in prefs
     * vibration and alarm    (method) calls but only if those are set in prefs in <settingsPref>
     * Vibration.vibrate having different conditions according to changing API
     * support levels of vibration service
     */
    private fun increaseProgress() {

        // Vibrate with specific value available on current API level if
        // it is set from Settings
        if (canVibrate) {
            // The VibrationEffect overload exists from API 26; older devices get the duration-only
            // call, both lasting 50 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Before API 26 only the duration-based vibrate(long) exists.
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(50)
            }
        }

        // Play sound for every increment if set in prefs
        if (canSound) playTickMedia()

        // Standard progress bar's code
        currentCountValue += 1
        binding.pbZikrCountHome.progress = currentCountValue
        binding.tvTextZikr.text = currentCountValue.toString()

        // The alarm fires only on an exact match, for example 32 to 33 with the alarm at 33; a
        // count set above 33 through result 1 never hits it while counting up.
        if (canAlarm && alarmValueToCheck != 0 && currentCountValue == alarmValueToCheck) {
            sourceActivity.showRequiredDialog("AlarmReached", currentCountValue)
            playAlarmMedia()

            // Stop timer if alarm is reached
            if (timerRunning) stopTimer()
        }

        // Speak count value if any
        if (canSpeakCount) sourceActivity.speakOut(currentCountValue.toString())

    }

    /**
     * The host activity forwards key events here; they count only when the EarPhoneCount
     * preference is on.
     */
    fun keyUpEventReceivedFromActivity() {
        // Execute the count of increment of value
        // if set to do so
        if (canCountUsingEarPhone) this.increaseProgress()
    }

    fun keyDownEventReceivedFromActivity() {
        // Execute the count of decrement of value
        // if set to do so
        if (canCountUsingEarPhone) this.decreaseProgress()
    }

    private fun updateProgressToSpecific(intentDataSetCounterValue: String) {
        // toInt throws for decimal text; the progress bar max is not changed here.
        currentCountValue = intentDataSetCounterValue.toInt()
        binding.pbZikrCountHome.progress = currentCountValue
        binding.tvTextZikr.text = currentCountValue.toString()
    }

    /*
     * Decrease count of progress bar with decrement of 1 if set in prefs
     * vibration and alarm    (method) calls but only if those are set in prefs in <settingsPref>
     * Vibration.vibrate having different conditions according to changing API
     * support levels of vibration service
     */
    private fun decreaseProgress() {

        // When the ReverseCount preference is true, decrementing is refused with the alarm sound
        // and the UnlockReverseCount dialog.
        if (!canReverseCount) {
            // The count never goes below 0: at 0 it stays unchanged and the CountValueZero dialog
            // is shown with the alarm sound.
            if (currentCountValue != 0) {

                // Vibrate with specific value available on current API level if it is set from Settings
                if (canVibrate) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The decrement pulse is 70 ms, longer than the 50 ms used for increments.
                        vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(70)
                    }
                }

                // Play sound for every decrement if set in prefs
                if (canSound) playTickMedia()

                // Standard progress bar's code
                currentCountValue -= 1
                binding.pbZikrCountHome.progress = currentCountValue
                binding.tvTextZikr.text = currentCountValue.toString()
                // Stepping down onto the alarm value also triggers it, but unlike increaseProgress
                // it does not stop the timer.
                if (canAlarm && alarmValueToCheck != 0 && currentCountValue == alarmValueToCheck) {
                    sourceActivity.showRequiredDialog("AlarmReached", currentCountValue)
                    playAlarmMedia()
                }

                if (canSpeakCount) sourceActivity.speakOut(currentCountValue.toString())

            } else {
                playAlarmMedia()
                sourceActivity.showRequiredDialog("CountValueZero", 0)
            }
        } else {
            playAlarmMedia()
            sourceActivity.showRequiredDialog("UnlockReverseCount", 0)
        }
    }

    /**
     * Only the count is cleared; the alarm value stays, and Preferences keep the old count until
     * onStop writes the 0.
     */
    private fun resetProgress() {
        currentCountValue = 0
        binding.pbZikrCountHome.progress = currentCountValue
        binding.tvTextZikr.text = currentCountValue.toString()
    }

    /**
     * The alarm value also becomes the progress bar maximum, so an alarm of 33 fills the bar at
     * count 33.
     */
    private fun setAlarmReceivedValue(alarmValue: String) {
        binding.edtAlarmValue.setText(alarmValue)
        alarmValueToCheck = alarmValue.toInt()
        if (alarmValueToCheck != 0) binding.pbZikrCountHome.max = alarmValueToCheck
    }

    private fun saveTasbeehToDb(title: String) {
        val currentDate = sourceActivity.getCurrentDate()
        val currentTime = sourceActivity.getCurrentTime()

        // Builds a new row from the title, the current count and the host's current date and time.
        val countHistoryModel = CountHistoryModel(
            title,
            currentCountValue,
            currentDate,
            currentTime
        )

        // The try covers only starting the coroutine; work inside the IO block runs after this
        // returns.
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                val isDataSaved =
                    sourceActivity.giveDbInstanceAndDao().insertCountToSaved(countHistoryModel)
                // A positive insert result is treated as success; 0 or less shows the error
                // message.
                if (isDataSaved > 0) {
                    val message =
                        sourceActivity.resources.getString(
                            R.string.count_saved
                        )
                    sourceActivity.showMessageLong(message)
                } else {
                    val message =
                        sourceActivity.resources.getString(
                            R.string.error_while_saving
                        )
                    sourceActivity.showMessageLong(message)
                }
            }
        } catch (exception: Exception) {
            val message =
                sourceActivity.resources.getString(
                    R.string.error_while_saving
                )
            sourceActivity.showMessageLong(message)
        }
    }

    /**
     * Keeps the record's original name and refreshes count, date and time for the row with this
     * id.
     */
    private fun updateCountBeforeStop() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (iD != -1) {
                val currentDate = sourceActivity.getCurrentDate()
                val currentTime = sourceActivity.getCurrentTime()
                // Empty until the load in onViewCreated has put its count on screen, so an early
                // stop writes nothing.
                if (historyLoadedItem.isNotEmpty()) {
                    // A result above -1 shows the updated toast on the main thread; other results
                    // show nothing.
                    if (sourceActivity.giveDbInstanceAndDao().updateCountValuesInSaved(
                            historyLoadedItem[0].name!!, currentCountValue,
                            currentDate, currentTime, iD
                        ) > -1
                    ) {
                        withContext(Dispatchers.Main) {
                            sourceActivity.showToastMessageShort(
                                sourceActivity.resources.getString(
                                    R.string.count_updated
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Saving the count first lets the next onViewCreated restore it; the timer is stopped so no
     * ticks arrive while the screen is hidden.
     */
    override fun onStop() {
        Preferences.write("CurrentCount", currentCountValue)

        if (iD != -1) updateCountBeforeStop()

        stopTimer()
        super.onStop()
    }

    override fun onDestroyView() {

        // The service is stopped only when swipe counting is on and it is running; unbinding first
        // keeps the connection state consistent before stopService.
        if (canCountUsingSwipe && isMyServiceRunning(ProximityService::class.java)) {
            if (mBound) {
                sourceActivity.unbindService(connection)
                mBound = false
            }
            sourceActivity.stopService(Intent(sourceActivity, ProximityService::class.java))
        }

        // Release is gated by the same flags that gated preparation in onViewCreated.
        if (canAlarm) releaseAlarmMedia()
        if (canSound) releaseTickMedia()

        pauseTimer = false

        // Cleanup binding references, all binding references useful
        // from the onCreateView method to onDestroyView method here
        // removed as soon as possible it is done by setting nullable
        // object to null
        if (fragmentHomeBinding != null) {
            // Clearing the binding releases the view hierarchy; later binding access throws.
            fragmentHomeBinding = null
        }

        super.onDestroyView()
    }

    /**
     * getRunningServices is deprecated, and on newer Android versions it lists only the caller's
     * own services, which is enough to find ProximityService by class name.
     */
    @Suppress("DEPRECATION")
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = sourceActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Integer.MAX_VALUE removes the limit on how many services are listed.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) return true
        }
        return false
    }

    override fun onStart() {
        super.onStart()
        Log.e("HomeFragment", "onStart: ")
        // The service is started and bound only when swipe counting is on and it is not already
        // running; BIND_AUTO_CREATE creates it if needed.
        if (canCountUsingSwipe && !isMyServiceRunning(ProximityService::class.java)) {
            val intent = Intent(sourceActivity, ProximityService::class.java)
            ContextCompat.startForegroundService(sourceActivity, intent)
            sourceActivity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Called by ProximityService through the callback registered in onServiceConnected; it counts
     * only while bound.
     */
    override fun increment(isIncrement: Boolean) {
        if (mBound) {
            increaseProgress()
        }
    }
}
