/*
 * Exercises the settings screen end to end: switches and the preferences they save, the speech
 * language, the theme dialog and restart, the twice-daily reminder alarm with its notification,
 * the about links and the feedback form. Alarm and notification state is read through Robolectric
 * shadows of the application's system services, fetched anew on each access. The feedback test
 * runs a local HTTP server from FeedbackServer, points the app's feedback URL setting at it, and
 * checks both the stored entries and what the screen shows on success and on failure.
 */
package counter.tally.digital

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.fragments.FeedBackFragment
import counter.tally.digital.fragments.SettingsFragment
import counter.tally.digital.receivers.ReminderBroadCast
import counter.tally.digital.singletons.CounterNetworkService
import counter.tally.digital.singletons.Preferences
import feedback.FeedbackServer
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {

    /**
     * These are getters, so each use reads the current application and its services instead of
     * holding ones captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun switch(id: Int) = view<SwitchCompat>(id)

    /**
     * The switch lookups below need the settings tab to be open, so every test that uses them
     * starts here.
     */
    private fun openSettings() {
        launch()
        tab(R.id.bnm_i_settings)
    }

    @Test
    fun speaksEachCountInTheChosenLanguage() {
        openSettings()
        // Turning speech on reveals the language spinner, and choosing position 1 saves "French".
        click(switch(R.id.sc_speak_count))
        assertTrue(Preferences.read("SpeakCount", false))
        assertEquals(View.VISIBLE, view<View>(R.id.spinner_layout).visibility)
        view<Spinner>(R.id.spinner).setSelection(1)
        idle()
        assertEquals("French", Preferences.read("SpeakCountLanguage", ""))

        // The TextToSpeech instance is private to the activity, so it is read by reflection;
        // reporting SUCCESS to its init listener makes the activity apply the saved language,
        // checked here as Locale.FRENCH.
        val tts = fieldOf(activity, "speechForCount") as TextToSpeech
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.FRENCH, shadowOf(tts).currentLanguage)
        openHome()
        // Two taps on the home screen bring the count to 2, and that number is spoken as plain
        // text.
        click(R.id.cl_fragment_home)
        click(R.id.cl_fragment_home)
        assertEquals("2", shadowOf(tts).lastSpokenText)
    }

    @Test
    fun switchesShowSavedStateSaveChangesAndIntroduceThemselves() {
        setting("Vibration", false)
        setting("HandSwipe", true)
        openSettings()
        // Sound and earphone counting show their defaults because nothing was saved for them,
        // while the saved vibration and hand-swipe values override theirs.
        assertFalse(switch(R.id.sc_vibration).isChecked)
        assertTrue(switch(R.id.sc_sound).isChecked)
        assertTrue(switch(R.id.sc_hand_swipe_count).isChecked)
        assertFalse(switch(R.id.sc_earphone_count).isChecked)

        click(switch(R.id.sc_vibration))
        click(switch(R.id.sc_sound))
        click(switch(R.id.sc_lock_reverse_count))
        assertTrue(Preferences.read("Vibration", false))
        assertFalse(Preferences.read("Sound", true))
        assertTrue(Preferences.read("ReverseCount", false))

        // Each triple is a switch, its preference key and the OK button of the introduction dialog
        // that turning it on opens; the test dismisses that dialog before the next switch.
        val intros = listOf(
            Triple(R.id.sc_earphone_count, "EarPhoneCount", R.id.btn_ok_dialog_headset),
            Triple(R.id.sc_set_alarm, "SetAlarm", R.id.btn_ok_dialog_set_alarm)
        )
        for ((id, key, ok) in intros) {
            click(switch(id))
            assertTrue(key, Preferences.read(key, false))
            click(latestDialog()!!.findViewById(ok))
        }
        // Touch-screen counting starts on, so the first click turns it off and only the second,
        // which turns it back on, opens its dialog; hand swipe, saved as on above, behaves the
        // same way.
        click(switch(R.id.sc_touch_screen_count))
        assertFalse(Preferences.read("TouchScreenCount", true))
        click(switch(R.id.sc_touch_screen_count))
        assertNotNull(latestDialog()!!.findViewById(R.id.btn_ok_dialog_touch_screen))
        click(switch(R.id.sc_hand_swipe_count))
        assertFalse(Preferences.read("HandSwipe", true))
        click(switch(R.id.sc_hand_swipe_count))
        assertNotNull(latestDialog()!!.findViewById(R.id.btn_ok_dialog_proximity))
        assertTrue(Preferences.read("HandSwipe", false))
    }

    @Test
    fun aNewThemeIsSavedAndTheAppRestartsInIt() {
        openSettings()
        // Read again on each call, so after the restart it reports the new theme's swatch.
        val swatch = { (view<ImageView>(R.id.iv_selected_theme_color).background as ColorDrawable).color }
        assertEquals(ContextCompat.getColor(activity, R.color.colorWhite), swatch())
        click(R.id.cl_change_theme)
        val dialog = latestDialog()!!
        // Choosing black only marks the choice and saves nothing; OK then writes the preference,
        // finishes the activity and starts SourceActivity, so the theme takes effect in a new
        // instance.
        click(dialog.findViewById(R.id.btn_black_dialog_change_theme))
        assertNull(Preferences.read("AppTheme", null))
        click(dialog.findViewById(R.id.btn_ok_dialog_change_theme))
        assertEquals("BlackTheme", Preferences.read("AppTheme", ""))
        assertTrue(activity.isFinishing)

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SourceActivity::class.java.name, restart.component!!.className)
        launch(restart)
        val primary = TypedValue().also { activity.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true) }
        assertEquals(ContextCompat.getColor(activity, R.color.colorSurfaceDark), primary.data)
        tab(R.id.bnm_i_settings)
        // The settings swatch shows colorBlack, while the theme's resolved primary colour is
        // colorSurfaceDark.
        assertEquals(ContextCompat.getColor(activity, R.color.colorBlack), swatch())
    }

    @Test
    fun remindersRepeatTwiceADayAndTheirStopOpensSettings() {
        openSettings()
        // Opening settings schedules exactly one repeating alarm at INTERVAL_HALF_DAY; leaving and
        // coming back must not add a second one.
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarms.scheduledAlarms.single().interval)
        tab(R.id.bnm_i_history)
        tab(R.id.bnm_i_settings)
        assertEquals(1, alarms.scheduledAlarms.size)

        // The alarm's PendingIntent is unwrapped to its saved intent and passed straight to the
        // receiver, which must post notification 333 with a single stop action.
        val fired = shadowOf(alarms.scheduledAlarms.single().operation).savedIntent
        ReminderBroadCast().onReceive(app, fired)
        val notification = notifications.getNotification(333)!!
        val stop = notification.actions.single()
        assertEquals(activity.getString(R.string.stop_notifications), stop.title.toString())

        // Launching with the stop action's intent removes that notification and opens the app on
        // the settings screen.
        launch(shadowOf(stop.actionIntent).savedIntent)
        assertNull(notifications.getNotification(333))
        assertTrue(top() is SettingsFragment)
    }

    @Test
    fun bootReschedulesAndTheSwitchCancels() {
        // A boot broadcast reschedules the reminder while it is on; once the switch turns it off,
        // a later boot schedules nothing, and switching it on again gives exactly one alarm.
        ReminderBroadCast().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarms.scheduledAlarms.single().interval)

        openSettings()
        click(switch(R.id.sc_tasbeeh_reminder))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertFalse(Preferences.read("TasbeehReminder", true))
        assertEquals(activity.getString(R.string.reminder_cancelled), ShadowToast.getTextOfLatestToast())

        ReminderBroadCast().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        click(switch(R.id.sc_tasbeeh_reminder))
        assertEquals(1, alarms.scheduledAlarms.size)
    }

    @Test
    fun aboutUsLinksOpenTheStoreBrowserAndShareSheet() {
        openSettings()
        // Each click must start one activity; the lambda returns that intent so its data or extras
        // can be checked.
        val opened = { id: Int -> click(id); shadowOf(activity).nextStartedActivity }
        assertEquals(Uri.parse("market://details?id=counter.tally.digital"), opened(R.id.ll_appreciate_dev).data)
        assertEquals(Uri.parse("https://developer.example/privacypolicies/internetonly.html"), opened(R.id.ll_privacy_policy).data)
        val share = opened(R.id.ll_share_app)
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the end of the share text is checked: the store query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=counter.tally.digital"))
        assertEquals("market://developer?id=Sample Developer", opened(R.id.ll_more_apps).data.toString())
    }

    @Test
    fun feedbackReachesTheServerAndAFailureIsToasted() {
        // Port 0 lets the system choose a free port; the finally block stops the server even when
        // an assertion fails, and so it runs again after the stop made mid-test.
        val server = FeedbackServer.start(0)
        try {
            openSettings()
            Preferences.write(CounterNetworkService.KEY_FEEDBACK_URL, server.baseUrl())
            click(R.id.fab_request)
            assertTrue(top() is FeedBackFragment)
            assertEquals(activity.getString(R.string.feedback), activity.supportActionBar?.title)

            click(R.id.btn_submit)
            // With title and details both empty, one snackbar joins the two messages with a space,
            // and nothing reaches the server.
            val blank = activity.getString(R.string.title_blank) + " " + activity.getString(R.string.details_blank)
            assertTrue(snackbarShows(blank))
            assertTrue(server.entries().isEmpty())

            view<EditText>(R.id.ed_req_title).setText("Bug")
            view<EditText>(R.id.ed_req_detail).setText("It stops")
            click(R.id.btn_submit)
            waitFor { snackbarShows(activity.getString(R.string.request_submitted)) }
            assertEquals("", text(R.id.ed_req_title))
            assertEquals("", text(R.id.ed_req_detail))
            val entry = server.entries().single()
            // The server holds what the app sent: the title with the package name appended and the
            // details with the current date appended, each joined by a space.
            assertEquals("Bug counter.tally.digital", entry.get("name").asString)
            assertEquals("It stops " + activity.getCurrentDate(), entry.get("details").asString)

            // The submit is not waited on and the screen is left at once, yet the server must
            // still record a second entry before the test goes on.
            view<EditText>(R.id.ed_req_title).setText("Late")
            view<View>(R.id.btn_submit).performClick()
            leaveAt(R.id.bnm_i_history)
            waitFor { server.entries().size == 2 }
            settle() // the reply reaches a feedback screen that is gone
            tab(R.id.bnm_i_settings)
            click(R.id.fab_request)

            // With the server stopped the request fails: a toast appears and the typed title stays
            // in place, whereas a success clears the fields.
            server.stop()
            view<EditText>(R.id.ed_req_title).setText("Again")
            click(R.id.btn_submit)
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Again", text(R.id.ed_req_title))
        } finally {
            server.stop()
        }
    }
}
