package counter.tally.digital

import counter.tally.digital.fragments.HistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestBase() {

    @Test
    fun opensOnHistory() {
        val activity = launch()
        val fragment = activity.supportFragmentManager.findFragmentByTag("History")
        assertTrue(fragment is HistoryFragment && fragment.isVisible)
        assertEquals("History", activity.supportActionBar?.title)
    }
}
