/*
 * Applies the user's saved theme in onCreate, before subclasses inflate their layouts, so every
 * activity built on this class uses that theme.
 */
package counter.tally.digital.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import counter.tally.digital.R
import counter.tally.digital.singletons.Preferences

open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default value equals the key, so a theme that was never saved selects AppTheme. A
        // stored value that matches no branch leaves the theme unchanged.
        when (Preferences.read(KEY_APP_THEME, KEY_APP_THEME)) {
            KEY_APP_THEME -> setTheme(R.style.AppTheme)
            "DarkPurple" -> setTheme(R.style.PurpleTheme)
            "BlackTheme" -> setTheme(R.style.BlackTheme)
            "YellowTheme" -> setTheme(R.style.YellowTheme)
            "PinkTheme" -> setTheme(R.style.PinkTheme)
        }
    }
}
