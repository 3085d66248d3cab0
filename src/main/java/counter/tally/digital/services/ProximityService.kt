/*
 * Runs a foreground service that turns proximity readings into counts for the client bound to it.
 * onCreate registers the sensor listener and onDestroy removes it. onStartCommand posts the
 * ongoing notification. A bound client gets the service through LocalBinder and hands over its
 * callback with prepareIncrementCounter; readings that arrive before that count nothing.
 */
package counter.tally.digital.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import counter.tally.digital.R
import counter.tally.digital.callbacks.IncrementCounterCallBack

/**
 * Counts hand swipes: each time the proximity sensor goes from far to near, the bound callback
 * counts one. Runs in the foreground with its own notification.
 */
class ProximityService : Service(), SensorEventListener {

    private val notificationChannelId = "Counter Hand Swipe"
    private val notificationId = 555

    inner class LocalBinder : Binder() {
        fun getService(): ProximityService = this@ProximityService
    }

    private val binder = LocalBinder()
    private var callback: IncrementCounterCallBack? = null
    private var sensorManager: SensorManager? = null
    /**
     * State of the last reading. It starts false, so a first reading that is already near counts
     * at once.
     */
    private var isNear = false

    fun prepareIncrementCounter(callback: IncrementCounterCallBack?) {
        this.callback = callback
    }

    override fun onCreate() {
        super.onCreate()
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // On a device with no proximity sensor no listener is registered, so the service runs but
        // never counts.
        sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification channels exist only from Android O on; on older systems NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationChannelId, packageName, NotificationManager.IMPORTANCE_LOW
            )
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(this, notificationChannelId)
            .setSmallIcon(R.drawable.ic_app_icon_foreground)
            .setContentTitle(resources.getString(R.string.proximity_running))
            .setOngoing(true)
            .build()
        startForeground(notificationId, notification)
        // The system does not restart the service if it kills it; the client has to start it
        // again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onSensorChanged(event: SensorEvent) {
        // Near is any reading below the sensor's range; only the far-to-near change counts.
        val near = event.values[0] < event.sensor.maximumRange
        // With range 5, readings 0, 0, 5, 0 are near, near, far, near. Only the first and fourth
        // readings call increment, so they give two counts in all.
        if (near && !isNear) callback?.increment(true)
        isNear = near
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onDestroy() {
        sensorManager?.unregisterListener(this)
        // Cleared, so the service keeps no reference to the client after it ends.
        callback = null
        super.onDestroy()
    }
}
