/*
 * Drives the main activity under Robolectric through its bottom navigation and the back button,
 * checking the fragment back stack, action-bar title, checked tab and the exit prompt that a
 * second back press must confirm. Each test starts with launch(), and the helpers here read that
 * activity, so they only work after it.
 */
package counter.tally.digital

import com.google.android.material.bottomnavigation.BottomNavigationView
import counter.tally.digital.fragments.HistoryFragment
import counter.tally.digital.fragments.HomeFragment
import counter.tally.digital.fragments.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest : AppTestBase() {

    /**
     * A getter, so each read reports the stack as it stands after the last idle() rather than a
     * value captured earlier.
     */
    private val backStack get() = activity.supportFragmentManager.backStackEntryCount

    private fun back() {
        // The deprecated call still runs the activity's own back handling, and idle() lets the
        // fragment transaction finish before anything is asserted.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        idle()
    }

    private fun checkedTab() = view<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId

    @Test
    fun backPopsOneScreenThenAsksBeforeLeaving() {
        launch()
        tab(R.id.bnm_i_home)
        tab(R.id.bnm_i_settings)
        assertEquals(2, backStack)
        back()
        assertTrue(top() is HomeFragment)
        assertEquals("Home", activity.supportActionBar?.title)
        assertEquals(R.id.bnm_i_home, checkedTab())

        back()
        // With one screen left, the first press only shows the exit snackbar and the activity
        // stays open; the second finishes it.
        assertTrue(snackbarShows(activity.getString(R.string.exit_dialog)))
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theExitPromptLapsesAfterTwoSeconds() {
        launch()
        back()
        // Advancing the main looper 2100 ms, just past the two-second window, lets the prompt
        // lapse, so the next press prompts again instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        back()
        assertFalse(activity.isFinishing)
        assertTrue(top() is HistoryFragment)
    }

    @Test
    fun openingTheScreenOnTopAgainChangesNothingAndHomeClearsTheStack() {
        launch()
        tab(R.id.bnm_i_settings)
        val settings = top()
        tab(R.id.bnm_i_settings)
        assertSame(settings, top())
        assertEquals(2, backStack)

        tab(R.id.bnm_i_home)
        assertEquals(1, backStack)
        // Home is already on top, so this add is ignored: the top screen still holds Id -1, not
        // the 7 given here.
        activity.addFragment(HomeFragment.newInstance(7), "Home")
        idle()
        assertEquals(-1, top()!!.requireArguments().getInt("Id"))
        // addFragment also updates the title and the checked tab, just as a tab click does.
        activity.addFragment(SettingsFragment.newInstance(), "Settings")
        idle()
        assertEquals("Settings", activity.supportActionBar?.title)
        assertEquals(R.id.bnm_i_settings, checkedTab())
    }
}
