/*
 * Drives the History screen, and its links to Home, against the real Room database. Records go in
 * directly through the DAO on a worker thread. The test then launches the app, waits for the list
 * to bind, taps row buttons and forms, and reads back both the rows and the database. Edits pass
 * through CountCUActivity, which the test runs itself and whose result it hands back to the
 * activity that asked for it. The last tests leave a screen while its background work is still
 * out, and check that the app stays up and the record keeps its values.
 */
package counter.tally.digital

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import counter.tally.digital.activities.CountCUActivity
import counter.tally.digital.adapters.HistoryAdapter
import counter.tally.digital.fragments.HomeFragment
import counter.tally.digital.fragments.SettingsFragment
import counter.tally.digital.models.CountHistoryModel
import counter.tally.digital.room.CountDaoRoom
import counter.tally.digital.room.CountDbRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HistoryTest : AppTestBase() {

    /** Room refuses the main thread, so the test reads and writes the database off it too. */
    private fun <T> db(query: (CountDaoRoom) -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { query(CountDbRoom.getInstance(RuntimeEnvironment.getApplication()).daoRoom()) }.get()

    private fun saved(name: String, count: Int): CountHistoryModel {
        val model = CountHistoryModel(name, count, "01/02/2026", "09:00 AM")
        // The DAO's insert returns the new row id as a Long. Storing it in model.id lets later
        // lookups by id find this row.
        model.id = db { it.insertCountToSaved(model) }.toInt()
        return model
    }

    private fun rows(): RecyclerView = view(R.id.rv_tasbeeh_history)

    /**
     * findViewHolderForAdapterPosition gives null until that position is laid out, so callers wait
     * for the holder before using this.
     */
    private fun row(position: Int) = rows().findViewHolderForAdapterPosition(position)!!.itemView

    private fun rowText(position: Int, id: Int) = row(position).findViewById<TextView>(id)!!.text.toString()

    /**
     * Runs CountCUActivity on what the app launched, fills it in, taps Save, hands the result back.
     * Each refused count is tried first and must keep the form open with a toast.
     */
    private fun fillCountForm(title: String, count: String? = null, vararg refused: String) {
        // The intent the app started for a result, so the form sees the same extras the app
        // packed.
        val request = shadowOf(activity).nextStartedActivityForResult
        val form = Robolectric.buildActivity(CountCUActivity::class.java, request.intent).setup().get()
        form.findViewById<EditText>(R.id.et_tasbeeh_title)!!.setText(title)
        for (value in refused) {
            form.findViewById<EditText>(R.id.et_tasbeeh_count)!!.setText(value)
            form.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
            // A refused value must leave the form open; only a valid one finishes it.
            assertFalse(form.isFinishing)
            assertEquals(form.getString(R.string.whole_number_count), ShadowToast.getTextOfLatestToast())
        }
        if (count != null) form.findViewById<EditText>(R.id.et_tasbeeh_count)!!.setText(count)
        form.findViewById<android.view.View>(R.id.btn_save)!!.performClick()
        assertTrue(form.isFinishing)
        // Robolectric does not deliver results by itself; this feeds the form's result code and
        // data back to the app's pending request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        idle()
    }

    @Test
    fun saveStoresTheCountUnderATitle() {
        launch()
        openHome()
        click(R.id.iv_save)
        // Saving at count zero is refused with a snackbar and opens no form.
        assertTrue(snackbarShows(activity.getString(R.string.count_value_greater_than_zero)))

        // Three taps on the Home background make the count 3, the value the saved row must hold.
        repeat(3) { click(R.id.cl_fragment_home) }
        click(R.id.iv_save)
        fillCountForm("Laps")
        // The insert runs off the main thread, so the test waits for both the row and the snackbar
        // that confirms it.
        waitFor { db { it.savedCounts }.isNotEmpty() && snackbarShows(activity.getString(R.string.count_saved)) }
        val row = db { it.savedCounts }.single()
        assertEquals("Laps", row.name)
        assertEquals(3, row.count)
        assertEquals(activity.getCurrentDate(), row.date)
    }

    @Test
    fun emptyHistorySaysSo() {
        launch()
        waitFor { snackbarShows(activity.getString(R.string.no_count_available)) }
        // When there are no records the list never gets an adapter.
        assertEquals(null, rows().adapter)
    }

    @Test
    fun rowButtonsChangeTheDatabase() {
        val first = saved("Laps", 5)
        val second = saved("Steps", 2)
        launch()
        // Waits until the second row is laid out, not only counted, so row(1) can be found.
        waitFor { rows().adapter?.itemCount == 2 && rows().findViewHolderForAdapterPosition(1) != null }
        assertEquals("Laps", rowText(0, R.id.tv_tasbih_title))

        click(row(0).findViewById(R.id.iv_increment_count_home))
        // The row buttons write straight through to the record: 5 becomes 6, then two decrements
        // make it 4.
        waitFor { db { it.getCountFromSavedById(first.id) }[0].count == 6 }
        click(row(0).findViewById(R.id.iv_decrement_count_home))
        click(row(0).findViewById(R.id.iv_decrement_count_home))
        waitFor { db { it.getCountFromSavedById(first.id) }[0].count == 4 }
        // Reset sets the second record to 0 in both the database and its row.
        click(row(1).findViewById(R.id.iv_reset))
        waitFor { db { it.getCountFromSavedById(second.id) }[0].count == 0 }
        assertEquals("0", rowText(1, R.id.tv_counter_value))

        click(row(0).findViewById(R.id.iv_edit))
        // Before 40 is entered, the empty count and 99999999999 are each refused; the second is
        // beyond the Int range.
        fillCountForm("Long laps", "40", "", "99999999999")
        waitFor { db { it.getCountFromSavedById(first.id) }[0].name == "Long laps" }
        assertEquals(40, db { it.getCountFromSavedById(first.id) }[0].count)
        // The database and the row's text update separately, so the row is waited on by itself.
        waitFor { rowText(0, R.id.tv_counter_value) == "40" }

        click(row(1).findViewById(R.id.iv_delete_tasbeeh_history))
        // Delete removes both the record and its row, leaving only the edited record.
        waitFor { db { it.savedCounts }.size == 1 && rows().adapter?.itemCount == 1 }
        assertEquals("Long laps", db { it.savedCounts }[0].name)
    }

    @Test
    fun aLoadedCountOpensOnHomeAndIsWrittenBack() {
        val record = saved("Laps", 5)
        launch()
        waitFor { rows().findViewHolderForAdapterPosition(0) != null }
        // Tapping a row asks whether to load it. Yes switches to Home with that record's name and
        // count, and the save label reads Update.
        click(row(0))
        click(latestDialog()!!.findViewById(R.id.btn_yes_load_history_item))
        assertTrue(top() is HomeFragment)
        waitFor { text(R.id.tv_text_zikr) == "5" }
        assertEquals("Laps", text(R.id.tv_tasbeeh_name))
        assertEquals(activity.getString(R.string.update), text(R.id.tv_save))

        // One tap makes 6, which Update writes to the same record. Another tap makes 7, which is
        // written when Home is left for Settings, and no record is added.
        click(R.id.cl_fragment_home)
        click(R.id.iv_save)
        waitFor { db { it.getCountFromSavedById(record.id) }[0].count == 6 }
        click(R.id.cl_fragment_home)
        tab(R.id.bnm_i_settings)
        waitFor { db { it.getCountFromSavedById(record.id) }[0].count == 7 }
        assertEquals(1, db { it.savedCounts }.size)
    }

    @Test
    fun aRowActsOnItsOwnRecordAfterARowAboveIsRemoved() {
        val first = saved("Laps", 5)
        saved("Steps", 2)
        saved("Miles", 9)
        launch()
        waitFor { rows().findViewHolderForAdapterPosition(2) != null }
        val steps = row(1)
        (rows().adapter as HistoryAdapter).itemRemoved(first, 0)
        click(steps.findViewById(R.id.iv_edit))
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("Steps", (edit.getSerializableExtra("modelKey") as CountHistoryModel).name)
        assertEquals(0, edit.getIntExtra("itemPositionOfEdited", -1))
    }

    @Test
    fun leavingHistoryWhileItLoadsOrDeletesKeepsTheAppRunning() {
        saved("Laps", 5)
        saved("Steps", 2)
        launch()
        waitFor { rows().findViewHolderForAdapterPosition(1) != null }
        // performClick without idle, so the delete is still in flight when the screen is left.
        row(1).findViewById<android.view.View>(R.id.iv_delete_tasbeeh_history)!!.performClick()
        // leaveAt switches fragments without running the looper, so History is gone before its
        // work returns; settle then lets the late results run.
        leaveAt(R.id.bnm_i_settings)
        waitFor { db { it.savedCounts }.size == 1 }
        settle()

        // Entering History and leaving it at once removes the fragment before its list load
        // finishes.
        leaveAt(R.id.bnm_i_history)
        leaveAt(R.id.bnm_i_settings)
        settle()
        assertTrue(top() is SettingsFragment)
    }

    @Test
    fun leavingHomeRightAfterLoadingKeepsTheRecord() {
        val record = saved("Laps", 5)
        launch()
        waitFor { rows().findViewHolderForAdapterPosition(0) != null }
        click(row(0))
        // Yes is tapped without running the looper, and Home is left at once. The record must
        // still hold Laps and 5 after this short stay.
        latestDialog()!!.findViewById<android.view.View>(R.id.btn_yes_load_history_item)!!.performClick()
        leaveAt(R.id.bnm_i_history)
        settle()
        val row = db { it.getCountFromSavedById(record.id) }.single()
        assertEquals("Laps", row.name)
        assertEquals(5, row.count)
    }
}
