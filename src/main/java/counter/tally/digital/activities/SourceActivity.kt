/*
 * The main host activity. It swaps fragments in one content area from a bottom navigation bar,
 * sends headset and volume keys to the home fragment, and owns the text-to-speech engine and Room
 * database that it exposes through public methods. It also shows every popup by name through
 * showRequiredDialog. Fragments change only through addFragment, which pushes each one onto the
 * back stack under its tag. onBackStackChanged then reads the top tag to set the title and the
 * bottom-nav check, and onBackPressed uses the stack depth to decide between popping, reloading
 * History and the double-press exit.
 */
package counter.tally.digital.activities

import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import counter.tally.digital.R
import counter.tally.digital.databinding.ActivityMainBinding
import counter.tally.digital.databinding.DialogAwakeIntroBinding
import counter.tally.digital.databinding.DialogChangeThemeBinding
import counter.tally.digital.databinding.DialogHeadsetCountBinding
import counter.tally.digital.databinding.DialogLoadHistoryItemBinding
import counter.tally.digital.databinding.DialogLockedReverseBinding
import counter.tally.digital.databinding.DialogProximityIntroBinding
import counter.tally.digital.databinding.DialogRateUsBinding
import counter.tally.digital.databinding.DialogSetAlarmIntroBinding
import counter.tally.digital.databinding.DialogShowAlarmBinding
import counter.tally.digital.databinding.DialogShowZeroCountBinding
import counter.tally.digital.databinding.DialogStartTimerBinding
import counter.tally.digital.databinding.DialogTouchScreenIntroBinding
import counter.tally.digital.fragments.HistoryFragment
import counter.tally.digital.fragments.HomeFragment
import counter.tally.digital.fragments.SettingsFragment
import counter.tally.digital.room.CountDaoRoom
import counter.tally.digital.room.CountDbRoom
import counter.tally.digital.singletons.Preferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Serves as both the preference key for the theme and the stored value of the default theme.
 * BaseActivity and the theme dialog rely on that double use.
 */
const val KEY_APP_THEME = "AppTheme"

private const val TAG = "SourceActivity"

class SourceActivity : BaseActivity(), FragmentManager.OnBackStackChangedListener {
    private lateinit var activityMainBinding: ActivityMainBinding

    private lateinit var fragmentManager: FragmentManager

    /**
     * Set by the first back press at stack depth 1 and cleared 2000 ms later. While it is true,
     * any back press calls finishAffinity, whatever the stack depth.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var bottomNav: BottomNavigationView

    /**
     * Assigned in onCreate. giveDbInstanceAndDao throws UninitializedPropertyAccessException if it
     * is called before that.
     */
    private lateinit var countInstance: CountDbRoom
    /**
     * Stays null until prepareTTS creates an engine. speakOut does nothing while it is null, and
     * onDestroy stops and shuts the engine down.
     */
    private var speechForCount: TextToSpeech? = null

    /**
     * Preference key for a counter that goes up once per onCreate, including recreations; every
     * tenth value opens the rate dialog.
     */
    private val keyAppLaunchCount = "AppLaunchCount"

    fun giveDbInstanceAndDao(): CountDaoRoom {
        return countInstance.daoRoom()
    }


    /**
     * Display names offered for speech. Each must match a branch in languageUpdated spelled
     * exactly as here, or choosing it changes nothing. Above API 21 all twenty names are returned,
     * otherwise only the seven that have built-in Locale constants. The same greater-than test in
     * languageUpdated keeps the two lists in step.
     */
    val languageList: Array<String> get() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            return arrayOf(
                "English",
                "French",
                "German",
                "Italian",
                "Japanese",
                "Korean",
                "Chinese",
                "Urdu",
                "Arabic",
                "Hindi",
                "Bengali",
                "Kannada",
                "Malayalam",
                "Telgu",
                "Turkish",
                "Russian",
                "Afrikaans",
                "Dutch",
                "Gujarati",
                "Uzbek"
            )
        } else {
            return arrayOf(
                "English",
                "French",
                "German",
                "Italian",
                "Japanese",
                "Korean",
                "Chinese"
            )
        }
    }

    companion object {

        /**
         * Patterns used by getCurrentDate and getCurrentTime, for example "05/03/2024" and "03:07
         * PM".
         */
        const val DATE_FORMAT_1 = "dd/MM/yyyy"
        const val Time_FORMAT_1 = "hh:mm a"
    }


    /**
     * History is the landing fragment on a fresh start, and it is reloaded when back is pressed
     * with an empty stack.
     */
    private fun loadFirstFragment() {
        addFragment(
            HistoryFragment.newInstance(),
            resources.getString(R.string.fragment_tag_history)
        )
    }


    /**
     * The keys are consumed (returning true, so default volume or media handling is skipped) only
     * when EarPhoneCount is on and the home-tagged fragment is visible and attached. Volume up,
     * headset hook, play/pause and next go to keyUpEventReceivedFromActivity, while volume down
     * and previous go to keyDownEventReceivedFromActivity. Other keys, or the feature switched
     * off, fall through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (Preferences.read("EarPhoneCount", false)) {
            var fragment =
                fragmentManager.findFragmentByTag(resources.getString(R.string.fragment_tag_home))
            if (fragment != null) {
                if (fragment.isVisible && !fragment.isDetached) {
                    return when (keyCode) {
                        KeyEvent.KEYCODE_VOLUME_UP,
                        KeyEvent.KEYCODE_HEADSETHOOK,
                        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                        KeyEvent.KEYCODE_MEDIA_NEXT -> {
                            // If the home-tagged fragment is not a HomeFragment, the key is still
                            // consumed but nothing happens.
                            if (fragment is HomeFragment) {
                                fragment.keyUpEventReceivedFromActivity()
                            }
                            true
                        }
                        KeyEvent.KEYCODE_VOLUME_DOWN,
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                            if (fragment is HomeFragment) {
                                fragment.keyDownEventReceivedFromActivity()
                            }
                            true
                        }
                        else -> super.onKeyDown(keyCode, event)
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The database is obtained before any fragment is added below, so giveDbInstanceAndDao
        // works once fragments exist.
        countInstance = CountDbRoom.getInstance(applicationContext)

        activityMainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(activityMainBinding.root)

        //toolbar initialization
        setSupportActionBar(activityMainBinding.appBarMain.toolbar)
        // The cached fragmentManager is the same object as supportFragmentManager; the code uses
        // both names.
        fragmentManager = supportFragmentManager
        // Registered before any transaction, so every later commit or pop calls
        // onBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener(this@SourceActivity)
        bottomNav = activityMainBinding.appBarMain.contentMain.bottomNavigationView

        // The drawer is locked closed and cannot be swiped open. The action bar is hidden,
        // although addTitle still writes titles to it.
        activityMainBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        supportActionBar?.hide()
        //initializing the fragment


        if (savedInstanceState == null) {

            // Only on a fresh start; after recreation the fragment manager restores the earlier
            // stack itself. A fragmentToLoad naming SettingsFragment opens Settings. When
            // NotificationStopKey is Reminder, the notification with id 333 is cancelled first.
            // Any other non-null fragmentToLoad adds no fragment.
            if (intent.getStringExtra("fragmentToLoad") != null) {
                if (intent.getStringExtra("fragmentToLoad") == SettingsFragment::class.java.name) {

                    if (intent.getStringExtra("NotificationStopKey") == "Reminder") {
                        val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(333)
                    }
                    addFragment(
                        SettingsFragment.newInstance(),
                        resources.getString(R.string.fragment_tag_settings)
                    )

                }
            } else {
                loadFirstFragment()
            }

        }



        // Drawer item clicks only mark the item checked and close the drawer; no item id has a
        // handler.
        activityMainBinding.navView.setNavigationItemSelectedListener { menuItem ->
            menuItem.isChecked = true

            activityMainBinding.drawerLayout.closeDrawers()

            when (menuItem.itemId) {

            }
            true
        }

        // Each tab adds its fragment, and addFragment ignores a tap on the tab already on top. The
        // Home tab creates HomeFragment with -1, while prepareLoadDialog passes the chosen id
        // instead.
        bottomNav.setOnItemSelectedListener { it ->

            when (it.itemId) {

                R.id.bnm_i_history -> {
                    addFragment(
                        HistoryFragment.newInstance(),
                        resources.getString(R.string.fragment_tag_history)
                    )
                }
                R.id.bnm_i_home -> {
                    addFragment(
                        HomeFragment.newInstance(-1),
                        resources.getString(R.string.fragment_tag_home)
                    )
                }
                R.id.bnm_i_settings -> {
                    addFragment(
                        SettingsFragment.newInstance(),
                        resources.getString(R.string.fragment_tag_settings)
                    )
                }
            }
            true
        }

        // The default here is false, so an engine is created at launch only if SpeakCount was
        // saved as true; otherwise it waits for languageUpdated.
        if (Preferences.read("SpeakCount", false)) {
            prepareTTS()
        }
        // For example, stored 9 becomes 10, is written back, and the rate dialog opens; values 11
        // to 19 show nothing.
        var appLaunchcount = Preferences.read(keyAppLaunchCount, 0)
        appLaunchcount += 1
        Preferences.write(keyAppLaunchCount, appLaunchcount)
        if (appLaunchcount % 10 == 0) {
            showRequiredDialog("RateUs", 0)
        }
    }

    /**
     * Repeats the Settings handling from onCreate for an intent delivered to the running instance.
     * Intents naming any other fragment are ignored here.
     */
    override fun onNewIntent(intent: Intent?) {
        Log.e("SourceActivity", "onNewIntent: $intent")
        if (intent != null && intent.getStringExtra("fragmentToLoad") != null && intent.getStringExtra(
                "fragmentToLoad"
            ) == SettingsFragment::class.java.name
        ) {
            if (intent.getStringExtra("NotificationStopKey") == "Reminder") {
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(333)
            }
            addFragment(
                SettingsFragment.newInstance(),
                resources.getString(R.string.fragment_tag_settings)
            )

        }
        super.onNewIntent(intent)
    }

    /**
     * Speaks the text and drops anything still queued (QUEUE_FLUSH). API 21 and later use the
     * four-argument overload with an empty utterance id; older releases use the three-argument
     * overload.
     */
    fun speakOut(count: String) {
        if (speechForCount != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                speechForCount?.speak(count, TextToSpeech.QUEUE_FLUSH, null, "")
            } else {
                speechForCount?.speak(count, TextToSpeech.QUEUE_FLUSH, null)
            }

        }
    }

    /**
     * The engine is stopped and shut down before super.onDestroy so that its service resources are
     * released along with this activity.
     */
    override fun onDestroy() {
        speechForCount?.run {
            stop()
            shutdown()
        }
        super.onDestroy()
    }

    /**
     * Maps a name from languageList to a Locale and applies it to the existing engine; a name with
     * no branch leaves the language unchanged. When no engine exists yet, it calls prepareTTS
     * instead. That engine's init callback then applies the saved SpeakCountLanguage preference,
     * not this argument.
     */
    fun languageUpdated(lang: String) {
        if (speechForCount != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                when (lang) {
                    "English" -> speechForCount?.language = Locale.ENGLISH
                    "French" -> speechForCount?.language = Locale.FRENCH
                    "German" -> speechForCount?.language = Locale.GERMAN
                    "Italian" -> speechForCount?.language = Locale.ITALIAN
                    "Japanese" -> speechForCount?.language = Locale.JAPANESE
                    "Korean" -> speechForCount?.language = Locale.KOREAN
                    "Chinese" -> speechForCount?.language = Locale.CHINESE
                    "Urdu" -> speechForCount?.language = Locale.forLanguageTag("ur")
                    "Arabic" -> speechForCount?.language = Locale.forLanguageTag("ar")
                    "Hindi" -> speechForCount?.language = Locale.forLanguageTag("hi")
                    "Bengali" -> speechForCount?.language = Locale.forLanguageTag("bn")
                    "Kannada" -> speechForCount?.language = Locale.forLanguageTag("kn")
                    "Malayalam" -> speechForCount?.language = Locale.forLanguageTag("ml")
                    "Telgu" -> speechForCount?.language = Locale.forLanguageTag("te")
                    "Turkish" -> speechForCount?.language = Locale.forLanguageTag("tr")
                    "Russian" -> speechForCount?.language = Locale.forLanguageTag("ru")
                    "Afrikaans" -> speechForCount?.language = Locale.forLanguageTag("af")
                    "Dutch" -> speechForCount?.language = Locale.forLanguageTag("nl")
                    "Gujarati" -> speechForCount?.language = Locale.forLanguageTag("gu")
                    "Uzbek" -> speechForCount?.language = Locale.forLanguageTag("uz")
                }
            } else {
                when (lang) {
                    "English" -> speechForCount?.language = Locale.ENGLISH
                    "French" -> speechForCount?.language = Locale.FRENCH
                    "German" -> speechForCount?.language = Locale.GERMAN
                    "Italian" -> speechForCount?.language = Locale.ITALIAN
                    "Japanese" -> speechForCount?.language = Locale.JAPANESE
                    "Korean" -> speechForCount?.language = Locale.KOREAN
                    "Chinese" -> speechForCount?.language = Locale.CHINESE

                }
            }
        } else {
            prepareTTS()
        }
    }


    /**
     * Creates the engine only when SpeakCount is true, defaulting to true when never written
     * (onCreate defaults to false). The init callback acts only on success and only once
     * speechForCount has been assigned. A non-empty saved SpeakCountLanguage goes through
     * languageUpdated; otherwise the device's default locale is used. When SpeakCount is false,
     * speechForCount stays null and speakOut does nothing.
     */
    private fun prepareTTS() {
        if (Preferences.read("SpeakCount", true)) {
            speechForCount =
                TextToSpeech(this) { p0 ->
                    if (p0 != TextToSpeech.ERROR && speechForCount != null) {

                        if (Preferences.read("SpeakCountLanguage", "") != "") {

                            val lang = Preferences.read("SpeakCountLanguage", "")
                            if (lang != null && lang != "") {
                                languageUpdated(lang)
                            }
                        } else {
                            speechForCount?.language = Locale.getDefault()
                        }
                    }
                }
        }
    }

    /**
     * The toolbar home button opens the drawer from the start edge.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activityMainBinding.drawerLayout.openDrawer(GravityCompat.START)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * At depth 1, the first press shows the exit snackbar and arms the flag for 2000 ms, and a
     * second press in that window calls finishAffinity. At depth 0, History is reloaded instead of
     * leaving, and deeper stacks pop normally. For example, with History then Settings (depth 2),
     * back pops to History, the next back shows the prompt, and the third within two seconds
     * exits.
     */
    override fun onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            finishAffinity()
        } else {
            if (fragmentManager.backStackEntryCount == 1) {
                showMessageShort(getString(R.string.exit_dialog))

                this.doubleBackToExitPressedOnce = true
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { doubleBackToExitPressedOnce = false },
                    2000
                )
            } else if (fragmentManager.backStackEntryCount < 1) {
                loadFirstFragment()

            } else {
                super.onBackPressed()

            }
        }
    }

    /**
     * Both snackbar helpers take their background and text colours from the current theme's
     * attributes, so they follow whichever theme BaseActivity applied.
     */
    fun showMessageLong(message: String) {
        val snackBar = Snackbar.make(activityMainBinding.root, message, Snackbar.LENGTH_LONG)
        snackBar.view.setBackgroundColor(getColorFromAttr(R.attr.backgroundColor))
        snackBar.setTextColor(getColorFromAttr(android.R.attr.textColorPrimary))

        snackBar.show()
    }

    fun showMessageShort(message: String) {
        val snackBar = Snackbar.make(activityMainBinding.root, message, Snackbar.LENGTH_SHORT)
        snackBar.view.setBackgroundColor(getColorFromAttr(R.attr.backgroundColor))
        snackBar.setTextColor(getColorFromAttr(android.R.attr.textColorPrimary))

        snackBar.show()
    }

    /**
     * Resolves a theme attribute, following references when resolveRefs is true, and returns
     * typedValue.data. That is the colour int when the attribute resolves to a plain colour.
     */
    fun Context.getColorFromAttr(
        @AttrRes attrColor: Int,
        typedValue: TypedValue = TypedValue(),
        resolveRefs: Boolean = true
    ): Int {
        theme.resolveAttribute(attrColor, typedValue, resolveRefs)
        return typedValue.data
    }

    /**
     * Uses the application context rather than the activity.
     */
    fun showToastMessageShort(message: String) {
        Toast.makeText(this.applicationContext, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * Writes to the action bar, which onCreate hides.
     */
    private fun addTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Current local time in the default locale and zone, formatted as "hh:mm a".
     */
    fun getCurrentTime(): String {

        val dateFormat = SimpleDateFormat(Time_FORMAT_1, Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()
        return dateFormat.format(Calendar.getInstance().time)

    }

    /**
     * Current date in the default locale, formatted as "dd/MM/yyyy".
     */
    fun getCurrentDate(): String {

        val dateFormat = SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault())
        val calendar = Date()
        return dateFormat.format(calendar)

    }


    /**
     * Runs after every push or pop. The top entry's name is the tag given to addToBackStack, and
     * it sets the title and checks a bottom-nav item. The indexes assume the menu order home,
     * history, settings. An entry without a name falls back to the Home title and check. With an
     * empty stack, getBackStackEntryAt(-1) throws, and the catch leaves the title and selection as
     * they were.
     */
    override fun onBackStackChanged() {
        try {
            val tag = supportFragmentManager
                .getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            if (tag != null) {
                addTitle(tag)
                if (tag == resources.getString(R.string.fragment_tag_home))
                    bottomNav.menu.getItem(0).isChecked = true
                else if (tag == resources.getString(R.string.fragment_tag_history))
                    bottomNav.menu.getItem(1).isChecked = true
                else if (tag == resources.getString(R.string.fragment_tag_settings))
                    bottomNav.menu.getItem(2).isChecked = true


            } else {
                setTitleAndCheckOfHome()
            }
        } catch (_: Exception) {

        }
    }

    /**
     * Dispatches by name, and an unknown name does nothing. id is used only by AlarmReached, as
     * the number shown, and by LoadRecord, which passes it to HomeFragment.newInstance.
     */
    fun showRequiredDialog(dialogNameToShow: String, id: Int) {
        when (dialogNameToShow) {
            "HandSwipeCount" -> prepareHandSwipeCountDialog()
            "EarPhoneCount" -> prepareEarPhoneCountDialog()
            "TouchScreenCount" -> prepareTouchScreenCountDialog()
            "SetTimer" -> prepareTimerDialog()
            "SetAlarm" -> prepareSetAlarmDialog()
            "KeepScreenOn" -> prepareKeepScreenOnDialog()
            "UnlockReverseCount" -> prepareReverseCountDialog()
            "CountValueZero" -> prepareCountValueZeroDialog()
            "AlarmReached" -> prepareAlarmReachedDialog(id)
            "RateUs" -> prepareRateDialog()
            "ChangeTheme" -> prepareChangeThemeDialog()
            "LoadRecord" -> prepareLoadDialog(id)
        }
    }

    private fun setTitleAndCheckOfHome() {
        addTitle(resources.getString(R.string.fragment_tag_home))
        bottomNav.menu.getItem(0).isChecked = true
    }

    /**
     * Returns early if the top entry already has this tag, so tapping the current tab again does
     * nothing. Any exception from the transaction, such as committing after the state is saved, is
     * swallowed, and the fragment is simply not shown.
     */
    fun addFragment(fragment: Fragment, tag: String) {
        try {
            if (supportFragmentManager.backStackEntryCount != 0) {
                if (supportFragmentManager
                        .getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name ==
                    tag
                ) return
                else {
                    performFragmentAddTransaction(fragment, tag)
                }
            } else {
                performFragmentAddTransaction(fragment, tag)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Adding Home first pops every entry, so Home sits alone at depth 1 and back from it goes
     * straight to the exit prompt. Other tags stack up. Only the top entry is checked for
     * duplicates, so History, Settings, History gives depth 3.
     */
    private fun performFragmentAddTransaction(fragment: Fragment, tag: String) {

        if (tag == resources.getString(R.string.fragment_tag_home)) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fl_fragment_content, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
        // Sets the Home title and check straight away. The commit runs later, and its
        // onBackStackChanged call then replaces them with the real tag.
        setTitleAndCheckOfHome()
    }

    /**
     * Asks before opening Home with the chosen record id; No only shows a cancellation snackbar.
     */
    private fun prepareLoadDialog(id: Int) {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        val dialogView = DialogLoadHistoryItemBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnYesLoadHistoryItem.setOnClickListener {
            showMessageShort(getString(R.string.count_loaded))
            addFragment(
                HomeFragment.newInstance(id),
                resources.getString(R.string.fragment_tag_home)
            )
            dialog.dismiss()
        }
        dialogView.btnNoLoadHistoryItem.setOnClickListener {
            showMessageShort(getString(R.string.record_loading_cancelled))
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    private fun prepareTimerDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        val dialogView = DialogStartTimerBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        if (Preferences.read("TimerValue") != 0.toLong()) {

            dialogView.etDialogStartTimerValue.setText(Preferences.read("TimerValue").toString())
        }

        dialogView.btDialogStartTimerOk.setOnClickListener {
            try {
                val text = dialogView.etDialogStartTimerValue.text.toString().trim()
                if (text != "") {
                    if (text.toDouble() == 0.toDouble() || text.toFloat() == 0.toFloat()) {
                        showToastMessageShort(getString(R.string.unable_to_set_values_for_floats))
                    } else if (notContainingFloats(text)) {

                        showMessageShort(resources.getString(R.string.timer_set))
                        val homeFragment = fragmentManager.findFragmentByTag(
                            resources.getString(R.string.fragment_tag_home)
                        )
                        // The timer reaches only a visible, attached HomeFragment. The "timer set"
                        // snackbar and the dismissal happen either way.
                        if (homeFragment != null && homeFragment.isVisible && !homeFragment.isDetached) {
                            if (homeFragment is HomeFragment) {
                                homeFragment.startTimer(text.toLong())
                            }
                        }
                        dialog.dismiss()


                    }
                } else {
                    showToastMessageShort(getString(R.string.unable_to_set_timer))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialogView.btDialogStartTimerCancel.setOnClickListener {
            showMessageShort(resources.getString(R.string.timer_cancelled))
            dialog.dismiss()
        }

        setBackgroundOfDialog(dialog)
        dialog.show()

    }

    /**
     * True only for one or more digits 0-9 and nothing else: "30" is true, while "3.0", "-3" and
     * "" are false.
     */
    fun notContainingFloats(toCheck: String): Boolean {
        val pattern = Regex("^\\d+\$")
        return pattern.matches(toCheck)
    }


    /**
     * Like the other intro dialogs that follow, it is cancelable, uses the shared alert style, has
     * its window background cleared, and closes from a single OK button.
     */
    private fun prepareEarPhoneCountDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogHeadsetCountBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkDialogHeadset.setOnClickListener {
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)

        dialog.show()
    }

    private fun prepareHandSwipeCountDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogProximityIntroBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkDialogProximity.setOnClickListener {
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)

        dialog.show()
    }

    private fun prepareTouchScreenCountDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogTouchScreenIntroBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkDialogTouchScreen.setOnClickListener {
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    private fun prepareSetAlarmDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogSetAlarmIntroBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkDialogSetAlarm.setOnClickListener {
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)

        dialog.show()
    }

    private fun prepareKeepScreenOnDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogAwakeIntroBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkDialogAwakeIntro.setOnClickListener {
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    /**
     * Yes opens Settings through addFragment; No only dismisses.
     */
    private fun prepareReverseCountDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogLockedReverseBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)
        dialogView.btnNoDialogReverse.setOnClickListener {
            dialog.dismiss()


        }
        dialogView.btnYesDialogReverse.setOnClickListener {
            addFragment(
                SettingsFragment.newInstance(),
                resources.getString(R.string.fragment_tag_settings)
            )
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    private fun prepareCountValueZeroDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogShowZeroCountBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkDialogZero.setOnClickListener {
            dialog.dismiss()

        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    /**
     * The number is joined to the times_done string with no separator added, so 33 gives "33"
     * followed by that string.
     */
    private fun prepareAlarmReachedDialog(timesDone: Int) {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogShowAlarmBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.tvDialogAlarm.text =
            timesDone.toString() + resources.getString(R.string.times_done)
        dialogView.btnOkDialogAlarm.setOnClickListener {
            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    /**
     * Opens this package's store listing through the market: scheme. If no app handles it, the
     * ActivityNotFoundException leads to the web store address instead. Not now and Later both
     * just dismiss and save nothing, so the prompt comes back on the next tenth launch.
     */
    private fun prepareRateDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogRateUsBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)

        dialogView.btnOkRateUs.setOnClickListener {
            try {
                startActivity(rateIntentForUrl("market://details"))
            } catch (e: ActivityNotFoundException) {
                startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"))
            }

            dialog.dismiss()
        }
        dialogView.btnNotNowRateUs.setOnClickListener {
            dialog.dismiss()
        }
        dialogView.btnLaterRateUs.setOnClickListener {

            dialog.dismiss()
        }
        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    /**
     * Shows the saved theme by moving viewDone to that theme's button; an unknown stored value
     * leaves the marker where the layout placed it. Tapping a swatch moves the marker and records
     * selectedTheme. OK saves it and restarts, while dismissing by back or outside touch discards
     * the choice.
     */
    private fun prepareChangeThemeDialog() {
        val dialog = Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
        dialog.setCancelable(true)
        var dialogView = DialogChangeThemeBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(dialogView.root)


        when (Preferences.read("AppTheme", "AppTheme")) {
            "AppTheme" -> {
                updateConstraintSet(
                    dialogView.clTheme,
                    dialogView.viewDone.id,
                    dialogView.btnWhiteDialogChangeTheme.id
                )

            }
            "PinkTheme" -> {
                updateConstraintSet(
                    dialogView.clTheme,
                    dialogView.viewDone.id,
                    dialogView.btnPinkDialogChangeTheme.id
                )

            }
            "YellowTheme" -> {
                updateConstraintSet(
                    dialogView.clTheme,
                    dialogView.viewDone.id,
                    dialogView.btnYellowDialogChangeTheme.id
                )


            }
            "DarkPurple" -> {

                updateConstraintSet(
                    dialogView.clTheme,
                    dialogView.viewDone.id,
                    dialogView.btnDarkerDialogChangeTheme.id
                )

            }
            "BlackTheme" -> {

                updateConstraintSet(
                    dialogView.clTheme,
                    dialogView.viewDone.id,
                    dialogView.btnBlackDialogChangeTheme.id
                )

            }
        }


        // Starts as the saved theme, so pressing OK without tapping a swatch saves the same value
        // again and still restarts.
        var selectedTheme = Preferences.read("AppTheme", "AppTheme")
        dialogView.btnBlackDialogChangeTheme.setOnClickListener {
            updateConstraintSet(
                dialogView.clTheme,
                dialogView.viewDone.id,
                dialogView.btnBlackDialogChangeTheme.id
            )

            selectedTheme = "BlackTheme"

        }

        dialogView.btnWhiteDialogChangeTheme.setOnClickListener {
            updateConstraintSet(
                dialogView.clTheme,
                dialogView.viewDone.id,
                dialogView.btnWhiteDialogChangeTheme.id
            )

            selectedTheme = "AppTheme"
        }
        dialogView.btnYellowDialogChangeTheme.setOnClickListener {
            updateConstraintSet(
                dialogView.clTheme,
                dialogView.viewDone.id,
                dialogView.btnYellowDialogChangeTheme.id
            )

            selectedTheme = "YellowTheme"
        }
        dialogView.btnPinkDialogChangeTheme.setOnClickListener {
            updateConstraintSet(
                dialogView.clTheme,
                dialogView.viewDone.id,
                dialogView.btnPinkDialogChangeTheme.id
            )

            selectedTheme = "PinkTheme"
        }
        dialogView.btnDarkerDialogChangeTheme.setOnClickListener {
            updateConstraintSet(
                dialogView.clTheme,
                dialogView.viewDone.id,
                dialogView.btnDarkerDialogChangeTheme.id
            )

            selectedTheme = "DarkPurple"
        }
        dialogView.btnOkDialogChangeTheme.setOnClickListener {
            selectedTheme?.let { it1 -> setAppTheme(it1) }
            dialog.dismiss()


        }

        setBackgroundOfDialog(dialog)
        dialog.show()
    }

    /**
     * Copies the layout's current constraints, aligns the marker's start edge with the target
     * button's start edge, and ties its top and bottom to the parent so it is centred vertically.
     * The marker's other constraints are kept.
     */
    private fun updateConstraintSet(
        parentView: ConstraintLayout,
        viewOfDialog: Int,
        setConstraintTo: Int
    ) {
        var cl: ConstraintSet = ConstraintSet()
        cl.clone(parentView)
        cl.connect(viewOfDialog, ConstraintSet.START, setConstraintTo, ConstraintSet.START, 0)
        cl.connect(viewOfDialog, ConstraintSet.TOP, parentView.id, ConstraintSet.TOP, 0)
        cl.connect(viewOfDialog, ConstraintSet.BOTTOM, parentView.id, ConstraintSet.BOTTOM, 0)
        cl.applyTo(parentView)

    }

    /**
     * Only the five known names are written; any other name leaves the preference unchanged, but
     * the restart still happens.
     */
    private fun setAppTheme(theme: String) {

        when (theme) {

            "AppTheme" -> {
                Preferences.write("AppTheme", "AppTheme")

            }
            "PinkTheme" -> {
                Preferences.write("AppTheme", "PinkTheme")

            }
            "YellowTheme" -> {
                Preferences.write("AppTheme", "YellowTheme")

            }
            "DarkPurple" -> {

                Preferences.write("AppTheme", "DarkPurple")

            }
            "BlackTheme" -> {
                Preferences.write("AppTheme", "BlackTheme")
            }
        }

        restartApp()
    }

    /**
     * Finishes this activity and starts the package's launch activity in a new task with
     * CLEAR_TOP, so BaseActivity reads the new theme as it starts. The !! throws if the package
     * has no launch intent.
     */
    private fun restartApp() {
        val i = baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)!!
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        finish()

        startActivity(i)

    }

    /**
     * Makes the dialog window's own background transparent, so only the inflated layout is drawn.
     */
    private fun setBackgroundOfDialog(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Builds the given address followed by "?id=" and packageName. NO_HISTORY keeps the store
     * screen out of the back history. MULTIPLE_TASK is paired with NEW_DOCUMENT on API 21 and
     * later, or with CLEAR_WHEN_TASK_RESET on older releases.
     */
    private fun rateIntentForUrl(url: String): Intent {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(String.format("%s?id=%s", url, packageName))
        )
        var flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        } else {
            flags = flags or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        }
        intent.addFlags(flags)
        return intent
    }





}
