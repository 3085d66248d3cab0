package counter.tally.digital

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.room.CountDbRoom
import counter.tally.digital.singletons.Preferences
import java.util.Collections
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Launches the app as its launcher does and waits on its background work. Robolectric keeps one
 * class loader for all tests, so process-wide state (the database singleton, HomeFragment's
 * file-level count) is put back between tests, as a new process would have it.
 */
abstract class AppTestBase {
    lateinit var controller: ActivityController<SourceActivity>
    val activity: SourceActivity get() = controller.get()

    /** What a phone's process dies of on a background thread; Robolectric only prints it. */
    private val crashes = Collections.synchronizedList(mutableListOf<Throwable>())

    @Before
    fun freshProcess() {
        Thread.setDefaultUncaughtExceptionHandler { _, crash -> crashes += crash }
        val home = Class.forName("counter.tally.digital.fragments.HomeFragmentKt")
        mapOf("currentCountValue" to 0, "iD" to -1, "alarmValueToCheck" to 0, "timerRunning" to false,
            "vibrator" to null, "historyLoadedItem" to null)
            .forEach { (name, value) -> home.getDeclaredField(name).apply { isAccessible = true }.set(null, value) }
    }

    @After
    fun closeDatabase() {
        val field = CountDbRoom::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as CountDbRoom?)?.close()
        field.set(null, null)
        assertEquals(emptyList<Throwable>(), crashes.toList())
    }

    fun launch(intent: Intent? = null): SourceActivity {
        controller = Robolectric.buildActivity(SourceActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** Settings as a user left them before this launch. */
    fun setting(key: String, value: Boolean) = Preferences.write(key, value)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while IO coroutines and timers finish. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(10)
        }
    }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun click(id: Int) = click(view<View>(id))

    fun click(view: View?) {
        view!!.performClick()
        idle()
    }

    fun tab(itemId: Int) {
        view<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = itemId
        idle()
    }

    /**
     * Switches the bottom bar without running the main looper, so the screen left behind is gone
     * before its background work comes back.
     */
    fun leaveAt(itemId: Int) {
        activity.supportFragmentManager.executePendingTransactions()
        view<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = itemId
        activity.supportFragmentManager.executePendingTransactions()
    }

    /** Gives background work that nothing on screen waits for the time to come back, then runs it. */
    fun settle() {
        Thread.sleep(300)
        idle()
    }

    /** Opens Home from the bottom bar and waits until its players are prepared in the background. */
    fun openHome() {
        tab(R.id.bnm_i_home)
        val home = top()!!
        waitFor { home.lifecycleScope.coroutineContext.job.children.none() }
    }

    fun text(id: Int): String = view<TextView>(id).text.toString()

    fun count(): Int = text(R.id.tv_text_zikr).toInt()

    fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fl_fragment_content)

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Whether a snackbar on screen shows this message. */
    fun snackbarShows(message: String): Boolean {
        fun texts(view: View): List<String> = when {
            view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return message in texts(activity.window.decorView)
    }

    fun staticOf(file: String, name: String): Any? =
        Class.forName("counter.tally.digital.fragments.$file").getDeclaredField(name)
            .apply { isAccessible = true }.get(null)

    fun fieldOf(target: Any, name: String): Any? =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)
}
