package counter.tally.digital

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.singletons.CounterNetworkService
import counter.tally.digital.singletons.Preferences
import feedback.FeedbackServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as its host does (README): the feedback stub runs and the app's FeedbackUrl
 * setting points at it, then Robolectric launches the launcher activity through StartUp. It prints
 * the screen's title and words and saves a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = FeedbackServer.start(Integer.getInteger("feedback.port", 8089))
        try {
            Preferences.write(CounterNetworkService.KEY_FEEDBACK_URL, server.baseUrl())
            val activity = Robolectric.buildActivity(SourceActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("Feedback stub at ${server.baseUrl()}")
            println("Screen: ${activity.supportActionBar?.title}")
            fun words(view: View): List<String> = when {
                !view.isShown -> emptyList()
                view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
                view is ViewGroup -> (0 until view.childCount).flatMap { words(view.getChildAt(it)) }
                else -> emptyList()
            }
            println("Shows: ${words(activity.window.decorView).joinToString(" | ")}")
            val root = activity.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(picture))
            File("target/app-start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            server.stop()
        }
    }
}
