package counter.tally.digital.singletons

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, kept in one SharedPreferences file. StartUp calls init before any activity
 * reads or writes through here.
 */
object Preferences {

    private const val PREFERENCES_NAME = "CounterPreferences"

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun read(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    fun read(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

    fun read(key: String, defValue: Int): Int = preferences.getInt(key, defValue)

    /**
     * Long values, such as the last timer value; 0 when unset.
     */
    fun read(key: String): Long = preferences.getLong(key, 0)

    fun write(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun write(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun write(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun write(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
}
