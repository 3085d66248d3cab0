/*
 * Checks what a fresh launch of SourceActivity shows. The app opens on History, with its title and
 * its tab checked, and the bottom bar swaps both the fragment and the title. The rating prompt
 * depends on the stored AppLaunchCount. Its OK button opens the store app's link or, when no app
 * resolves that link, the web page.
 */
package counter.tally.digital

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import counter.tally.digital.fragments.HistoryFragment
import counter.tally.digital.fragments.HomeFragment
import counter.tally.digital.fragments.SettingsFragment
import counter.tally.digital.singletons.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTestBase() {

    /**
     * Reads which bottom-bar item the view itself reports as selected, apart from the fragment on
     * screen.
     */
    private fun checkedTab(): Int =
        view<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId

    @Test
    fun opensOnHistoryAndTheBottomBarSwitchesScreensAndTitle() {
        launch()
        assertTrue(top() is HistoryFragment)
        assertEquals("History", activity.supportActionBar?.title)
        assertEquals(R.id.bnm_i_history, checkedTab())

        tab(R.id.bnm_i_home)
        assertTrue(top() is HomeFragment)
        assertEquals("Home", activity.supportActionBar?.title)

        tab(R.id.bnm_i_settings)
        assertTrue(top() is SettingsFragment)
        assertEquals("Settings", activity.supportActionBar?.title)
        assertEquals(R.id.bnm_i_settings, checkedTab())
    }

    @Test
    fun everyTenthLaunchAsksForARatingWhoseOkOpensTheStore() {
        // Starting from 8, the first launch here shows no dialog and the second one does, which
        // fits a prompt on the tenth launch.
        Preferences.write("AppLaunchCount", 8)
        launch()
        assertNull(latestDialog())
        // The first activity is torn down fully before the second launch, as happens when the app
        // is closed.
        controller.pause().stop().destroy()

        launch()
        val dialog = latestDialog()!!
        assertTrue(dialog.isShowing)
        click(dialog.findViewById(R.id.btn_ok_rate_us))
        // Robolectric records the started intent without any app answering it, so its data can be
        // compared.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=counter.tally.digital"), opened.data)
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun withoutAStoreAppTheRatingOpensTheWebPage() {
        // Starting from 9, the single launch here already shows the prompt.
        Preferences.write("AppLaunchCount", 9)
        launch()
        // With activity checking on, starting an intent that nothing resolves fails, so the store
        // link is refused. Only the web intent is registered to resolve.
        shadowOf(activity.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=counter.tally.digital"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo())
        click(latestDialog()!!.findViewById(R.id.btn_ok_rate_us))
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
    }
}
