package counter.tally.digital

import android.os.Looper
import android.view.View
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.room.CountDbRoom
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Launches the app as its launcher does and waits on its background work. Robolectric keeps one
 * class loader for all tests, so process-wide state (the database singleton, HomeFragment's
 * file-level count) is put back between tests, as a new process would have it.
 */
abstract class AppTestBase {
    lateinit var controller: ActivityController<SourceActivity>
    val activity: SourceActivity get() = controller.get()

    @Before
    fun freshProcess() {
        val home = Class.forName("counter.tally.digital.fragments.HomeFragmentKt")
        mapOf("currentCountValue" to 0, "iD" to -1, "alarmValueToCheck" to 0, "timerRunning" to false)
            .forEach { (name, value) -> home.getDeclaredField(name).apply { isAccessible = true }.set(null, value) }
    }

    @After
    fun closeDatabase() {
        val field = CountDbRoom::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as CountDbRoom?)?.close()
        field.set(null, null)
    }

    fun launch(): SourceActivity {
        controller = Robolectric.buildActivity(SourceActivity::class.java).setup()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, while IO coroutines finish. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            Thread.sleep(10)
        }
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }
}
