/*
 * Installs MultiDex as soon as the base context is attached, then initialises the shared
 * Preferences singleton in onCreate so that activities can read settings as they start.
 */
package counter.tally.digital

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import counter.tally.digital.singletons.Preferences

class StartUp: Application() {

    override fun onCreate() {
        super.onCreate()
        Preferences.init(applicationContext)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
