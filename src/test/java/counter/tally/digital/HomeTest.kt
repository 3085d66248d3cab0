/*
 * Exercises the Home counter through each of its inputs: taps, the plus and minus buttons, typed
 * values, the timer, hardware keys and the proximity service, each with the settings that turn it
 * on or off. Side effects are read from Robolectric shadows: vibration length, which raw sound a
 * player loaded and its state, window flags, dialogs and toasts. Home prepares its players in a
 * coroutine, so most tests go through openHome, which waits for that work. Values typed in
 * SetCountAndAlarmValueActivity reach Home only when the test hands the editor's result back to
 * the app.
 */
package counter.tally.digital

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.hardware.Sensor
import android.hardware.SensorManager
import counter.tally.digital.services.ProximityService
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.SwitchCompat
import counter.tally.digital.activities.SetCountAndAlarmValueActivity
import counter.tally.digital.fragments.HistoryFragment
import counter.tally.digital.fragments.SettingsFragment
import counter.tally.digital.singletons.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTestBase() {

    /**
     * Gives every source a 60-second length and no preparation delay, so players made from any raw
     * resource can prepare and start.
     */
    private fun mediaPlays() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }

    /**
     * The resource id that the ImageView's current drawable was made from, used to tell icons
     * apart.
     */
    private fun drawableOf(id: Int) = shadowOf(view<ImageView>(id).drawable).createdFromResId

    /** Runs SetCountAndAlarmValueActivity on what Home launched, types the value, taps Set. */
    private fun enterValue(value: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        // The editor is built from the intent Home started, so it gets Home's extras and request.
        val editor = Robolectric.buildActivity(SetCountAndAlarmValueActivity::class.java, request.intent).setup().get()
        editor.findViewById<EditText>(R.id.edt_set_count)!!.setText(value)
        editor.findViewById<android.view.View>(R.id.btn_set)!!.performClick()
        assertTrue(editor.isFinishing)
        // Delivers the editor's result code and data to Home's pending request, then runs the
        // looper so Home applies them.
        shadowOf(activity).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle()
    }

    @Test
    fun countsWithButtonsAndTouchAndKeepsTheCount() {
        mediaPlays()
        launch()
        openHome()
        // The arrow shows the plus and minus buttons and turns to point down.
        click(R.id.iv_arrow_down_or_up)
        assertEquals(android.view.View.VISIBLE, view<ImageView>(R.id.iv_increment_count_home).visibility)
        assertEquals(R.drawable.ic_baseline_arrow_drop_down_24, drawableOf(R.id.iv_arrow_down_or_up))

        click(R.id.iv_increment_count_home)
        click(R.id.iv_increment_count_home)
        click(R.id.cl_fragment_home)
        // Two plus taps and one background tap make 3; the progress bar follows the count.
        assertEquals(3, count())
        assertEquals(3, view<ProgressBar>(R.id.pb_zikr_count_home).progress)
        val vibrator = (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        // A counting tap vibrates for 50 ms and plays the tick sound.
        assertEquals(50L, shadowOf(vibrator).milliseconds)
        val tick = staticOf("HomeFragmentKt", "mediaPlayerTick") as MediaPlayer
        assertEquals(R.raw.tick, shadowOf(tick).sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(tick).state)

        click(R.id.iv_decrement_count_home)
        assertEquals(2, count())
        // A minus tap vibrates for 70 ms, which tells it apart from a counting tap.
        assertEquals(70L, shadowOf(vibrator).milliseconds)
        click(R.id.iv_arrow_down_or_up)
        assertEquals(android.view.View.GONE, view<ImageView>(R.id.iv_increment_count_home).visibility)

        tab(R.id.bnm_i_history)
        // Leaving Home stores the count under CurrentCount, and reopening Home shows it again.
        assertEquals(2, Preferences.read("CurrentCount", 0))
        openHome()
        assertEquals(2, count())

        click(R.id.iv_reset)
        assertEquals(0, count())
    }

    @Test
    fun aTapRightAfterHomeOpensVibratesWhileTheAlarmSoundStillLoads() {
        // With sound off and the alarm on, only the alarm player is prepared, and the latch holds
        // its media info so that preparation stays blocked.
        setting("Sound", false); setting("SetAlarm", true)
        val alarmLoading = CountDownLatch(1)
        ShadowMediaPlayer.setMediaInfoProvider { alarmLoading.await(); ShadowMediaPlayer.MediaInfo(60_000, 0) }
        try {
            launch()
            tab(R.id.bnm_i_home)
            // A tap made before the players are ready must still count and vibrate at once.
            click(R.id.cl_fragment_home)
            assertEquals(1, count())
            val vibrator = (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            assertEquals(50L, shadowOf(vibrator).milliseconds)
        } finally {
            // Released in finally, so the blocked background thread ends even when an assert
            // fails.
            alarmLoading.countDown()
        }
    }

    @Test
    fun settingsTurnOffVibrationSoundAndTouchCounting() {
        setting("Vibration", false); setting("Sound", false); setting("TouchScreenCount", false)
        mediaPlays()
        launch()
        openHome()
        click(R.id.cl_fragment_home)
        // With touch counting off, the background tap does nothing while the plus button still
        // counts.
        assertEquals(0, count())
        click(R.id.iv_increment_count_home)
        assertEquals(1, count())
        val vibrator = (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        // With vibration and sound off, there is no vibration and no tick player is created.
        assertEquals(0L, shadowOf(vibrator).milliseconds)
        assertEquals(null, staticOf("HomeFragmentKt", "mediaPlayerTick"))
    }

    @Test
    fun minusAtZeroShowsTheZeroDialogAndLockedReverseOffersSettings() {
        launch()
        openHome()
        // Minus at zero keeps 0 and shows the zero dialog.
        click(R.id.iv_decrement_count_home)
        assertEquals(0, count())
        assertNotNull(latestDialog()!!.findViewById(R.id.btn_ok_dialog_zero))

        // ReverseCount is stored and Home is reopened so it reads it again. Minus from 1 then
        // keeps 1, and the dialog's yes opens Settings.
        Preferences.write("ReverseCount", true)
        tab(R.id.bnm_i_history)
        openHome()
        click(R.id.iv_increment_count_home)
        click(R.id.iv_decrement_count_home)
        assertEquals(1, count())
        click(latestDialog()!!.findViewById(R.id.btn_yes_dialog_reverse))
        assertTrue(top() is SettingsFragment)
    }

    @Test
    fun setCountTakesWholeNumbersOnly() {
        launch()
        openHome()
        click(R.id.btn_set_count_fh)
        enterValue("12")
        assertEquals(12, count())

        click(R.id.btn_set_count_fh)
        // 12.5 is refused with the floats toast, and the count stays at 12.
        enterValue("12.5")
        assertEquals(12, count())
        assertEquals(activity.getString(R.string.unable_to_set_values_for_floats), ShadowToast.getTextOfLatestToast())

        click(R.id.btn_set_count_fh)
        val request = shadowOf(activity).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(SetCountAndAlarmValueActivity::class.java, request.intent).setup().get()
        // Set on an empty field finishes the editor with RESULT_CANCELED.
        editor.findViewById<android.view.View>(R.id.btn_set)!!.performClick()
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    @Test
    fun alarmSoundsAtTheTargetCount() {
        setting("SetAlarm", true)
        mediaPlays()
        launch()
        openHome()
        click(R.id.edt_alarmValue)
        enterValue("3")
        // A target of 3 becomes the progress bar's maximum and the alarm value shown.
        assertEquals(3, view<ProgressBar>(R.id.pb_zikr_count_home).max)
        assertEquals("3", text(R.id.edt_alarmValue))

        // Two plus taps reach 2, and the running timer supplies the third count. That count meets
        // the target: the timer icon goes back to play, the dialog reads 3 times done, and the
        // alarm player has started.
        repeat(2) { click(R.id.iv_increment_count_home) }
        click(R.id.iv_start_timer)
        latestDialog()!!.findViewById<EditText>(R.id.et_dialog_start_timer_value)!!.setText("60")
        click(latestDialog()!!.findViewById(R.id.bt_dialog_start_timer_ok))
        waitFor { count() == 3 }
        assertEquals(R.drawable.ic_play_timer, drawableOf(R.id.iv_start_timer))
        assertEquals("3" + activity.getString(R.string.times_done), latestDialog()!!.findViewById<android.widget.TextView>(R.id.tv_dialog_alarm)!!.text.toString())
        val alarm = staticOf("HomeFragmentKt", "mediaPlayerAlarm") as MediaPlayer
        assertEquals(R.raw.alarm, shadowOf(alarm).sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alarm).state)
    }

    @Test
    fun timerCountsEverySecondsUntilStopped() {
        launch()
        openHome()
        click(R.id.iv_start_timer)
        val dialog = latestDialog()!!
        dialog.findViewById<EditText>(R.id.et_dialog_start_timer_value)!!.setText("1")
        click(dialog.findViewById(R.id.bt_dialog_start_timer_ok))
        // A timer value of 1 adds counts on its own, shows the stop icon and stores 1 as
        // TimerValue.
        waitFor { count() == 1 }
        assertEquals(R.drawable.ic_stop_timer, drawableOf(R.id.iv_start_timer))
        assertEquals(1L, Preferences.read("TimerValue"))
        waitFor { count() == 2 }

        // A second tap stops the timer. After 1.2 seconds and a looper run the count is still 2,
        // so no later tick lands.
        click(R.id.iv_start_timer)
        assertEquals(R.drawable.ic_play_timer, drawableOf(R.id.iv_start_timer))
        Thread.sleep(1200)
        idle()
        assertEquals(2, count())
    }

    @Test
    fun timerRefusesEmptyAndZero() {
        launch()
        openHome()
        click(R.id.iv_start_timer)
        val dialog = latestDialog()!!
        // OK with an empty field gives the unable-to-set toast, and 0 gives the floats toast.
        // Either way the dialog stays open and the timer does not start.
        click(dialog.findViewById(R.id.bt_dialog_start_timer_ok))
        assertEquals(activity.getString(R.string.unable_to_set_timer), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.et_dialog_start_timer_value)!!.setText("0")
        click(dialog.findViewById(R.id.bt_dialog_start_timer_ok))
        assertEquals(activity.getString(R.string.unable_to_set_values_for_floats), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(R.drawable.ic_play_timer, drawableOf(R.id.iv_start_timer))
    }

    @Test
    fun headsetAndVolumeKeysCountOnHomeOnly() {
        setting("EarPhoneCount", true)
        launch()
        openHome()
        // With EarPhoneCount on, volume up and the three media keys each count one and report the
        // key as handled, making 4. Volume down and previous each take one away, leaving 2.
        for (key in listOf(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT)) {
            assertTrue(activity.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key)))
        }
        assertEquals(4, count())
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        activity.onKeyDown(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
        assertEquals(2, count())

        tab(R.id.bnm_i_history)
        // Away from Home the key is not consumed, the screen stays on History, and the stored
        // count stays 2.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertTrue(top() is HistoryFragment)
        assertEquals(2, Preferences.read("CurrentCount", 0))
    }

    @Test
    fun keysDoNothingWithEarPhoneCountOff() {
        launch()
        openHome()
        // With EarPhoneCount unset, volume up is not consumed and does not count.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)))
        assertEquals(0, count())
    }

    @Test
    fun aHandOverTheProximitySensorCountsOneWhileHomeIsOpen() {
        setting("HandSwipe", true)
        val app = RuntimeEnvironment.getApplication()
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A proximity sensor with range 5 is installed, so a reading of 0 is near and a reading of
        // 5 is far.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)
        shadowOf(sensor).setMaximumRange(5f)
        shadowOf(sensorManager).addSensor(sensor)
        // The host's part: it runs the service that Home starts and hands its binder to Home.
        val serviceController = Robolectric.buildService(ProximityService::class.java).create()
        val name = ComponentName(app, ProximityService::class.java)
        // Binding to this component hands Home the service's own LocalBinder, so Home's callback
        // reaches the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(name, serviceController.get().onBind(null))

        launch()
        openHome()
        // Home starts the service by intent. The test then runs startCommand itself, which must
        // post the foreground notification.
        assertEquals(name, shadowOf(app).nextStartedService.component)
        serviceController.startCommand(0, 1)
        assertNotNull(shadowOf(serviceController.get()).lastForegroundNotification)

        fun reading(distance: Float) {
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(distance)).build())
            idle()
        }
        // Two near readings in a row count once; a far reading followed by a near one counts
        // again, making 2.
        reading(0f)
        reading(0f)
        assertEquals(1, count())
        reading(5f)
        reading(0f)
        assertEquals(2, count())

        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Once the service is listed as running, leaving Home must stop it. Destroying it
        // afterwards removes its sensor listener.
        shadowOf(activityManager).setServices(listOf(ActivityManager.RunningServiceInfo().apply { service = name }))
        tab(R.id.bnm_i_history)
        assertEquals(name, shadowOf(app).nextStoppedService.component)
        serviceController.destroy()
        assertFalse(shadowOf(sensorManager).hasListener(serviceController.get()))
    }

    @Test
    fun keepAwakeSwitchHoldsTheScreenOn() {
        launch()
        openHome()
        val awake = view<SwitchCompat>(R.id.sw_keep_awake)
        click(awake)
        // Switching on sets FLAG_KEEP_SCREEN_ON, changes the label to the awake text and shows the
        // intro dialog. Switching off clears the flag and shows the timeout text.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(activity.getString(R.string.awake), awake.text.toString())
        assertNotNull(latestDialog()!!.findViewById(R.id.btn_ok_dialog_awake_intro))
        click(awake)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)
        assertEquals(activity.getString(R.string.timeout), awake.text.toString())
    }
}
