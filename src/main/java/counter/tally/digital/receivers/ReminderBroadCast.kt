/*
 * Posts a reminder notification each time the repeating alarm fires, and re-arms that alarm after
 * the device boots. onReceive branches on the intent action: BOOT_COMPLETED goes through
 * rescheduleAlarm and startReminder, which schedule a roughly twice-daily broadcast back to this
 * same receiver. Any other action briefly holds a wake lock and calls issueNotification. The
 * notification opens SourceActivity when tapped, and its stop action opens SourceActivity asking
 * for the settings fragment.
 */
package counter.tally.digital.receivers

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import counter.tally.digital.R
import counter.tally.digital.activities.SourceActivity
import counter.tally.digital.fragments.KEY_CAN_REMIND
import counter.tally.digital.fragments.SettingsFragment
import counter.tally.digital.fragments.reqCodeAlarmIntent
import counter.tally.digital.singletons.Preferences

private const val TAG = "ReminderBroadCast"

class ReminderBroadCast : BroadcastReceiver() {

    /**
     * The channel id must match between channel creation and the builder, and the distinct request
     * codes keep the two PendingIntents separate.
     */
    private val notificationChannelId: String = "Counter Reminder"
    private val fragmentTagToLoad: String = "fragmentToLoad"
    private val openAppIntentRequestCode: Int = 222
    private val notificationManagerId: Int = 333
    private val stopAlarmIntentRequestCode: Int = 444

    override fun onReceive(context: Context, intent: Intent) {
        // AlarmManager alarms are cleared on reboot, so the boot broadcast only re-arms; every
        // other broadcast is treated as the alarm firing.
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            rescheduleAlarm(context)
        } else {
            val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val wakeLock: PowerManager.WakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "App:Counter")
            // The wake lock times out by itself after 1000 ms, so no release call is needed after
            // the notification is posted.
            wakeLock.acquire(1000)
            issueNotification(context)
        }
    }

    /**
     * Creating a channel whose id already exists does not reset the user's settings for it, so
     * calling this on every reminder just keeps the channel registered.
     */
    fun makeNotificationChannel(id: String?, name: String?, importance: Int, mContext: Context) {
        val channel: NotificationChannel
        channel = NotificationChannel(id, name, importance)
        channel.setShowBadge(true)
        val notificationManager: NotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun issueNotification(context: Context) {
        val notificationRedirect: Intent = Intent(context.applicationContext, SourceActivity::class.java)
        val notificationRedirectPendingIntent: PendingIntent
        // FLAG_IMMUTABLE only exists from API 23, hence the version check; FLAG_UPDATE_CURRENT
        // refreshes a matching existing PendingIntent instead of making a new one.
        notificationRedirectPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(context, openAppIntentRequestCode, notificationRedirect, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, openAppIntentRequestCode, notificationRedirect, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Extras are ignored when PendingIntents are compared, so this one needs its own request
        // code (444 vs 222) or it would overwrite the tap intent's extras.
        val stopAlarmRedirect: Intent = Intent(context.applicationContext, SourceActivity::class.java)
        stopAlarmRedirect.putExtra(fragmentTagToLoad, SettingsFragment::class.java.name)
        stopAlarmRedirect.putExtra("NotificationStopKey", "Reminder")
        val stopAlarmRedirectPendingIntent: PendingIntent
        stopAlarmRedirectPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(context, stopAlarmIntentRequestCode, stopAlarmRedirect, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(context, stopAlarmIntentRequestCode, stopAlarmRedirect, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Channels exist only on API 26 and above; there the channel importance, not setPriority,
        // decides how the notification alerts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            makeNotificationChannel(notificationChannelId, context.packageName, NotificationManager.IMPORTANCE_DEFAULT, context)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, notificationChannelId)
        val largeIconAlertNotification: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_app_icon_foreground)
        builder
                .setSmallIcon(R.drawable.ic_app_icon_foreground)
                .setLargeIcon(largeIconAlertNotification)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(context.resources.getString(R.string.notification_reminder))
                .setContentText(context.resources.getString(R.string.dont_forget))
                .setAutoCancel(true)
                .addAction(R.mipmap.ic_app_icon_round, context.resources.getString(R.string.stop_notifications), stopAlarmRedirectPendingIntent)
                .setContentIntent(notificationRedirectPendingIntent)
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id means each new reminder replaces the previous one rather than stacking.
        notificationManager.notify(notificationManagerId, builder.build())
    }

    private fun rescheduleAlarm(mContext: Context) {
        if (Preferences.read(KEY_CAN_REMIND, true)) {
            startReminder(mContext)
        }
    }

    private fun startReminder(mContext: Context) {
        val alarmManager: AlarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent: Intent = Intent(mContext, ReminderBroadCast::class.java)
        // A trigger time of 0 lies in the past, so the first alarm fires as soon as the system
        // allows, then repeats about every 12 hours with inexact timing. The shared
        // reqCodeAlarmIntent and same target give an equal PendingIntent, so this replaces any
        // existing alarm for it instead of adding a second.
        alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                0L,
                AlarmManager.INTERVAL_HALF_DAY,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.getBroadcast(mContext, reqCodeAlarmIntent, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                else PendingIntent.getBroadcast(mContext, reqCodeAlarmIntent, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }
}
