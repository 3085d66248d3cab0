package counter.tally.digital.singletons

import android.os.Handler
import android.os.Looper
import counter.tally.digital.callbacks.NetworkEndPoints
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The feedback server's endpoints. Its base URL is the FeedbackUrl setting, the real service
 * unless a run points it elsewhere.
 */
object CounterNetworkService {

    const val KEY_FEEDBACK_URL = "FeedbackUrl"
    const val DEFAULT_FEEDBACK_URL = "https://feedback.example/"

    /**
     * Built on each use, so a changed setting takes effect at once. Callbacks run on the main
     * thread, where the fragment touches its views.
     */
    val service: NetworkEndPoints
        get() = Retrofit.Builder()
            .baseUrl(Preferences.read(KEY_FEEDBACK_URL, DEFAULT_FEEDBACK_URL) ?: DEFAULT_FEEDBACK_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(NetworkEndPoints::class.java)
}
