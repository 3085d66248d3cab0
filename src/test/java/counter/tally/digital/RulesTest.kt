/*
 * Checks rules that span several screens: which strings count as whole numbers, that a zero from
 * the value editor changes nothing, how a saved theme name maps to a style, and that the Room DAO
 * calls touch only the row they name. The editor test builds the editor activity from the intent
 * the home screen started, then hands its result back through receiveResult, as the system would
 * on return.
 */
package counter.tally.digital

import android.util.TypedValue
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import counter.tally.digital.activities.SetCountAndAlarmValueActivity
import counter.tally.digital.models.CountHistoryModel
import counter.tally.digital.room.CountDbRoom
import counter.tally.digital.singletons.Preferences
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTestBase() {

    @Test
    fun onlyPlainAsciiDigitsAreWholeNumbers() {
        val activity = launch()
        for (whole in listOf("12", "05", "0")) assertTrue(whole, activity.notContainingFloats(whole))
        // Empty, decimal, signed, exponent, leading-space and non-ASCII digit strings are all
        // rejected, so the check is stricter than an integer parse, which would accept "-3".
        for (other in listOf("", "1.5", "-3", "1e3", " 7", "١٢")) assertFalse(other, activity.notContainingFloats(other))
    }

    @Test
    fun zeroFromTheValueEditorIsDroppedSilently() {
        setting("SetAlarm", true)
        launch()
        openHome()
        click(R.id.iv_increment_count_home)
        // The count button and the alarm field open the same editor; each pair names the result
        // extra the editor must return.
        for ((button, field) in listOf(R.id.btn_set_count_fh to "counterValue", R.id.edt_alarmValue to "alarmValue")) {
            click(button)
            val request = shadowOf(activity).nextStartedActivityForResult
            val editor = Robolectric.buildActivity(SetCountAndAlarmValueActivity::class.java, request.intent).setup().get()
            // "0.0" passes the editor unchanged but is zero, so home must drop it: afterwards the
            // count is still the single increment, the progress max is still 100, and no toast was
            // shown.
            editor.findViewById<EditText>(R.id.edt_set_count)!!.setText("0.0")
            editor.findViewById<android.view.View>(R.id.btn_set)!!.performClick()
            assertEquals("0.0", shadowOf(editor).resultIntent.getStringExtra(field))
            shadowOf(activity).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
            idle()
        }
        assertEquals(1, count())
        assertEquals(100, view<ProgressBar>(R.id.pb_zikr_count_home).max)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachSavedThemeNameSelectsItsStyle() {
        val primaries = mapOf(
            null to R.color.colorBlue, "AppTheme" to R.color.colorBlue, "PinkTheme" to R.color.colorAccentPink,
            "YellowTheme" to R.color.colorYellow, "DarkPurple" to R.color.colorEggPlant,
            "BlackTheme" to R.color.colorSurfaceDark, "Unknown" to R.color.colorBlue
        )
        for ((name, color) in primaries) {
            Preferences.write("AppTheme", name)
            launch()
            // With resolveRefs true, data holds the final colour; null, "AppTheme" and any unknown
            // name all resolve to the blue default.
            val primary = TypedValue().also { activity.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true) }
            assertEquals(name, ContextCompat.getColor(activity, color), primary.data)
            // Each name needs a fresh activity, so the previous one is torn down before the next
            // write and launch.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun daoQueriesTouchOnlyTheirRow() {
        val dao = CountDbRoom.getInstance(RuntimeEnvironment.getApplication()).daoRoom()
        // Room rejects main-thread queries by default, so the DAO work runs on a worker thread;
        // get() waits for it and rethrows any assertion failure raised there.
        Executors.newSingleThreadExecutor().submit {
            val first = CountHistoryModel("Laps", 1, "01/01/2026", "01:00 AM")
            val second = CountHistoryModel("Steps", 2, "01/01/2026", "01:00 AM")
            // The returned row id is copied into the model, so the later update and delete calls
            // target that row.
            first.id = dao.insertCountToSaved(first).toInt()
            second.id = dao.insertCountToSaved(second).toInt()
            assertTrue(second.id > first.id)

            assertEquals(1, dao.updateCountValuesInSaved("Laps", 9, "02/01/2026", "02:00 PM", first.id))
            assertEquals(listOf(9, 2), dao.savedCounts.map { it.count })
            assertEquals("02:00 PM", dao.getCountFromSavedById(first.id).single().time)
            assertTrue(dao.getCountFromSavedById(99).isEmpty())
            assertEquals(0, dao.updateCountValuesInSaved("None", 1, "", "", 99))

            assertEquals(1, dao.deleteCountFromSaved(second))
            // A second delete of the same model returns 0, and the remaining list shows that only
            // that row was removed.
            assertEquals(0, dao.deleteCountFromSaved(second))
            assertEquals(listOf("Laps"), dao.savedCounts.map { it.name })
        }.get()
    }
}
