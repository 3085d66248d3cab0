/*
 * Shows the settings screen, copies stored preferences into its switches, and writes each switch
 * change back to Preferences. It also schedules or cancels a repeating reminder alarm that
 * broadcasts to ReminderBroadCast. It fills a spoken-count language spinner, shows the chosen
 * theme colour, and opens store, share, privacy and feedback screens. The order matters: onCreate
 * sets sourceActivity, onCreateView inflates the shared binding, and onViewCreated then builds
 * alarmManager and alarmIntent before any reminder method can run. The AlarmAlreadySet preference
 * records across launches whether an alarm is currently scheduled, so one is not set again each
 * time the screen opens.
 */
package counter.tally.digital.fragments

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import counter.tally.digital.R
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.databinding.FragmentSettingsBinding
import counter.tally.digital.receivers.ReminderBroadCast
import counter.tally.digital.singletons.Preferences

/**
 * These are preference keys. The code below reads and writes the same strings as literals, so
 * changing a constant's value does not change what is stored.
 */
const val KEY_CAN_SOUND = "Sound"
const val KEY_CAN_VIBRATE = "Vibration"
const val KEY_CAN_SPEAK_COUNT = "SpeakCount"
const val KEY_SPEAK_LANGUAGE = "SpeakCountLanguage"
const val KEY_CAN_REVERSE_COUNT = "ReverseCount"
const val KEY_LAST_TIMER_VALUE = "TimerValue"
const val KEY_CAN_HAND_SWIPE = "HandSwipe"
const val KEY_ALARM_ALREADY_SET = "AlarmAlreadySet"
const val KEY_CAN_TOUCH_SCREEN_COUNT = "TouchScreenCount"
const val KEY_CAN_EAR_PHONE_COUNT = "EarPhoneCount"
/**
 * Request code passed to getBroadcast in onViewCreated; the cancel calls only match an alarm made
 * with this code and an equal intent.
 */
const val reqCodeAlarmIntent = 130
private const val TAG = "SettingsFragment"
const val KEY_CAN_REMIND = "TasbeehReminder"
const val KEY_CAN_SET_ALARM = "SetAlarm"

/**
 * These are file-level, not instance fields, so every SettingsFragment in the process shares them.
 * The latest onCreateView or onViewCreated overwrites them.
 */
private var fragmentSettingsBinding: FragmentSettingsBinding? = null

/**
 * Stays null until onViewCreated assigns it; while null, the ?. calls in startReminder and the
 * stop methods do nothing.
 */
private var alarmManager: AlarmManager? = null
/**
 * startReminder and both stop methods read this, so they must only run after onViewCreated has
 * assigned it, or the lateinit access throws.
 */
private lateinit var alarmIntent: PendingIntent

/**
 * Throws a NullPointerException between onDestroyView and the next onCreateView, so binding access
 * must stay inside the view's lifetime.
 */
private val binding get() = fragmentSettingsBinding!!

class SettingsFragment : Fragment() {

    // An instance field, so a finished activity is not held for the rest of the process.
    private lateinit var sourceActivity: SourceActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is any other activity; this fragment relies on its
        // languageList, showRequiredDialog, addFragment and languageUpdated.
        sourceActivity = activity as SourceActivity
        sourceActivity.setTitle(sourceActivity.resources.getString(R.string.fragment_tag_settings))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentSettingsBinding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The defaults decide what a fresh install shows: vibration, sound, touch screen count and
     * reminder start on; the rest start off.
     */
    private fun setSwitchStates(){
        binding.layoutSettingContent.scVibration.isChecked = Preferences.read("Vibration",true)
        binding.layoutSettingContent.scSound.isChecked =
            Preferences.read("Sound",true)
        binding.layoutSettingContent.scLockReverseCount.isChecked =
            Preferences.read("ReverseCount",false)
        binding.layoutSettingContent.scEarphoneCount.isChecked =
            Preferences.read("EarPhoneCount",false)
        binding.layoutSettingContent.scHandSwipeCount.isChecked =
            Preferences.read("HandSwipe",false)
        binding.layoutSettingContent.scTouchScreenCount.isChecked =
            Preferences.read("TouchScreenCount",true)
        binding.layoutSettingContent.scSetAlarm.isChecked =
            Preferences.read("SetAlarm",false)
        binding.layoutSettingContent.scSpeakCount.isChecked =
            Preferences.read("SpeakCount",false)
        binding.layoutSettingContent.scTasbeehReminder.isChecked =
            Preferences.read("TasbeehReminder",true)

        // The spinner row is only shown here, never hidden; when speak count is off, its
        // visibility comes from the layout.
        if(binding.layoutSettingContent.scSpeakCount.isChecked){
            binding.layoutSettingContent.spinnerLayout.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Selects the saved language only when it differs from the spinner's current item. For
     * example, with list [A, B], saved B and A showing, it calls setSelection(1). Any exception,
     * such as a missing selected item, is printed and ignored.
     */
    private fun setSelectedValueInSpinner(){
        try{

            if(binding != null) {
                val savedLanguage =  Preferences.read("SpeakCountLanguage","")
                val currentlySelectedLanguage = binding.layoutSettingContent.spinner.selectedItem.toString()

                // After the selection changes, the listener set in onViewCreated writes the
                // language back and calls languageUpdated.
                if(savedLanguage != currentlySelectedLanguage) {
                    binding.layoutSettingContent.spinner.setSelection(sourceActivity.languageList.indexOf(
                        Preferences.read("SpeakCountLanguage",sourceActivity.languageList[0]) ))
                }
            }
        }catch(e:Exception){
            e.printStackTrace()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        alarmManager = sourceActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(sourceActivity, ReminderBroadCast::class.java)

        // FLAG_IMMUTABLE exists from M onward. The same request code plus an identical intent returns
        // the same PendingIntent, which lets cancel() match the alarm scheduled earlier.
        alarmIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(sourceActivity, reqCodeAlarmIntent, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getBroadcast(sourceActivity, reqCodeAlarmIntent, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Runs before any listener is attached, so setting isChecked here writes nothing and opens
        // no dialog.
        setSwitchStates()

        // On a fresh install the reminder default is true and the flag default is false, so the
        // alarm is scheduled. Once the flag is true, reopening settings does not schedule it
        // again.
        if(Preferences.read("TasbeehReminder",true ) && !Preferences.read("AlarmAlreadySet",false)){
            startReminder()

        }

        // Writes the switch's new state straight to the Vibration key; the Sound and ReverseCount
        // listeners below do the same for their keys.
        binding.layoutSettingContent.scVibration.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                Preferences.write("Vibration",true)
            }else{
                Preferences.write("Vibration",false)
            }

        }

        binding.layoutSettingContent.scSound.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                Preferences.write("Sound",true)
            }else{
                Preferences.write("Sound",false)
            }

        }

        binding.layoutSettingContent.scLockReverseCount.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                Preferences.write("ReverseCount", true)
            }else{
                Preferences.write("ReverseCount", false)
            }
        }

        // Turning this on first shows the activity's dialog for this feature, then stores true.
        // Turning it off only stores false.
        binding.layoutSettingContent.scEarphoneCount.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                sourceActivity.showRequiredDialog("EarPhoneCount", 0)
                Preferences.write("EarPhoneCount",true)
            }else{
                Preferences.write("EarPhoneCount", false)
            }
        }

        // The dialog key here differs from the preference key it writes; both strings are passed
        // as given.
        binding.layoutSettingContent.scHandSwipeCount.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                sourceActivity.showRequiredDialog("HandSwipeCount", 0)
                Preferences.write("HandSwipe",true)
            }else{
                Preferences.write("HandSwipe", false)
            }
        }

        binding.layoutSettingContent.scTouchScreenCount.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                sourceActivity.showRequiredDialog("TouchScreenCount", 0)
                Preferences.write("TouchScreenCount",true)
            }else{
                Preferences.write("TouchScreenCount", false)
            }
        }

        binding.layoutSettingContent.scSetAlarm.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                sourceActivity.showRequiredDialog("SetAlarm", 0)
                Preferences.write("SetAlarm",true)
            }else{
                Preferences.write("SetAlarm", false)
            }
        }


        // Shows or hides the language spinner row together with the stored flag. The dialog is
        // only shown when turning it on.
        binding.layoutSettingContent.scSpeakCount.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                binding.layoutSettingContent.spinnerLayout.visibility = View.VISIBLE
                Preferences.write("SpeakCount",true)
                sourceActivity.showRequiredDialog("SpeakCount", 0)
            }else{
                binding.layoutSettingContent.spinnerLayout.visibility = View.GONE
                Preferences.write("SpeakCount",false)
            }
        }

        // If an alarm is already flagged, it is cancelled without a toast and then scheduled
        // again, so one alarm remains and the flag ends true. Turning off cancels it and shows a
        // toast.
        binding.layoutSettingContent.scTasbeehReminder.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                if(Preferences.read("AlarmAlreadySet",false)){
                    stopReminderAlreadySet()
                }
                Preferences.write("TasbeehReminder",true)
                startReminder()

            }else{
                Preferences.write("TasbeehReminder", false)
                stopReminder()
            }
        }

        // Tries the market: scheme first. If no installed app handles it,
        // ActivityNotFoundException is caught and the web store address is opened instead.
        binding.layoutSettingContent.layoutAboutUs.llAppreciateDev.setOnClickListener {
            try {
                startActivity(rateIntentForUrl("market://details"))
            } catch (e: ActivityNotFoundException) {
                startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"))
            }
        }

        binding.layoutSettingContent.layoutAboutUs.llPrivacyPolicy.setOnClickListener {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://developer.example/privacypolicies/internetonly.html")
            )
            startActivity(browserIntent)
        }

        // Sends plain text made of the share message plus a store link built from this app's
        // package name; it is started directly, without a chooser.
        binding.layoutSettingContent.layoutAboutUs.llShareApp.setOnClickListener {
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(
                Intent.EXTRA_TEXT,
                "${sourceActivity.resources.getString(R.string.share_app_message)}\nhttps://play.google.com/store/apps/details?id=${sourceActivity.packageName}"
            )
            share.type = "text/plain"
            startActivity(share)


        }

        // Uses the same market-then-web fallback as the rate entry, but for the developer page.
        binding.layoutSettingContent.layoutAboutUs.llMoreApps.setOnClickListener {
            try {
                startActivity(moreAppsIntentForUrl("market://developer"))
            } catch (e: ActivityNotFoundException) {
                startActivity(moreAppsIntentForUrl("https://play.google.com/store/apps/developer"))
            }
        }

            // Opens the feedback screen through the activity, using the feedback string resource
            // as its fragment tag.
            binding.fabRequest.setOnClickListener {
                val fragment = FeedBackFragment.newInstance()
                val fragmentTag = sourceActivity.resources.getString(R.string.feedback)
                sourceActivity.addFragment(fragment, fragmentTag)
            }
        // If building the adapter fails, the error is printed and the spinner is left without an
        // adapter.
        try {
                val languageAdapter = ArrayAdapter(
                    sourceActivity,
                    android.R.layout.simple_spinner_item,
                    sourceActivity.languageList
                )
                languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.layoutSettingContent.spinner.adapter = languageAdapter
                binding.layoutSettingContent.spinner.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Each selection is saved by its list entry and passed to the
                            // activity, so the index must line up with languageList.
                            Preferences.write(
                                "SpeakCountLanguage",
                                sourceActivity.languageList[position]
                            )
                            sourceActivity.languageUpdated(sourceActivity.languageList[position])
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {
                        }
                    }

            }catch(e: Exception){
                e.printStackTrace()
            }



        // Must follow the adapter setup, because it reads the spinner's selected item.
        setSelectedValueInSpinner()

        binding.layoutSettingContent.clChangeTheme.setOnClickListener {
            sourceActivity.showRequiredDialog("ChangeTheme", 0)
        }

        showSelectedColorForTheme()

    }

    /**
     * A missing theme preference falls back to AppTheme, which shows white. A value matched by no
     * branch leaves the swatch's background unchanged.
     */
    private fun showSelectedColorForTheme() {
        val selectedTheme = Preferences.read("AppTheme","AppTheme" )
        selectedTheme?.let{
            when(it){
                "DarkPurple" -> {
                    binding.layoutSettingContent.ivSelectedThemeColor.setBackgroundColor(ContextCompat.getColor(sourceActivity,R.color.colorEggPlant))
                }
                "BlackTheme" -> {
                    binding.layoutSettingContent.ivSelectedThemeColor.setBackgroundColor(ContextCompat.getColor(sourceActivity,R.color.colorBlack))
                }
                "YellowTheme" -> {
                    binding.layoutSettingContent.ivSelectedThemeColor.setBackgroundColor(ContextCompat.getColor(sourceActivity,R.color.colorYellow))
                }
                "AppTheme" -> {
                    binding.layoutSettingContent.ivSelectedThemeColor.setBackgroundColor(ContextCompat.getColor(sourceActivity,R.color.colorWhite))
                }
                "PinkTheme" -> {
                    binding.layoutSettingContent.ivSelectedThemeColor.setBackgroundColor(ContextCompat.getColor(sourceActivity,R.color.colorAccentPink))
                }

            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared binding so the destroyed view can be released; binding reads after
        // this throw until the next onCreateView.
        fragmentSettingsBinding = null
    }

    private fun moreAppsIntentForUrl(url: String): Intent {
        val marketUrl = String.format("%s?id=%s", url, "Sample Developer")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
        // FLAG_ACTIVITY_NEW_DOCUMENT exists from LOLLIPOP onward. With NO_HISTORY and
        // MULTIPLE_TASK, the store page opens in its own task and is not kept in history.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        return intent
    }

    private fun rateIntentForUrl(url: String): Intent {
        val marketUrl = String.format("%s?id=%s", url, sourceActivity.packageName)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        return intent
    }

    /**
     * A trigger time of 0 is already past in RTC terms, so the first broadcast comes as soon as
     * the system allows. Repeats follow about every twelve hours, and because the alarm is
     * inexact, the system may shift or batch them.
     */
    private fun startReminder(){
        alarmManager?.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            0,
            AlarmManager.INTERVAL_HALF_DAY,
            alarmIntent
        )
        Preferences.write("AlarmAlreadySet",true )
    }

    /**
     * Same cancel-and-clear as stopReminder but without the toast; used just before rescheduling.
     */
    private fun stopReminderAlreadySet(){
        alarmManager?.cancel(alarmIntent)
        Preferences.write("AlarmAlreadySet",false)
    }

    private fun stopReminder(){
        alarmManager?.cancel(alarmIntent)
        Preferences.write("AlarmAlreadySet",false)
        // Uses the fragment's context and resources, so it needs the fragment to be attached when
        // the switch changes.
        Toast.makeText(context,resources.getString(R.string.reminder_cancelled), Toast.LENGTH_LONG).show()

    }


    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
