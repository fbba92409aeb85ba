/*
 * A background WorkManager job that may check the server for new content and post a notification
 * that opens the content screen. doWork first sets up the connection layer and a PintRepository
 * configured for a small check. It then goes through a chain of gates: a stored permission flag,
 * the local hour, the chosen period, at least 12 hours since the last launch, and time since the
 * last notification. Only when every gate passes does it ask the repository for a count of new
 * items, blocking on a latch until the callback answers or a minute passes. A positive count
 * creates the channel, posts the notification and records the send time.
 */
package com.meldetro.libnotif

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.velrolin.sgfunnyquotes.R
import com.meldetro.caga.CagaActivity
import com.meldetro.libconn.ConnMain
import com.meldetro.libconn.database.PintRepository
import com.meldetro.libutils.PrefsHelper
import com.meldetro.libutils.StaticLib
import com.meldetro.siga.SigaActivity

import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class NotifyWork(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Both fields are assigned at the start of each doWork; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: PrefsHelper
    lateinit var repo: PintRepository

    /**
     * NotificationChannel exists only from API 26, which is why this method is restricted to
     * Android O and later.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("NewApi")
    override fun doWork(): Result {
        ConnMain.connInit(applicationContext)

        prefs = PrefsHelper(applicationContext)

        // app_id and cat_id come from string resources and are parsed with toInt, so a non-numeric
        // value throws NumberFormatException and the work fails.
        repo = PintRepository(prefs.context.getString(R.string.app_id).toInt(), prefs.context.getString(R.string.cat_id).toInt(), "new")
        repo.usercode = prefs.getUsercode()
        // Small page and local sizes are enough here, since the callback only compares the count
        // it reports against zero.
        repo.serverPerPage = 2
        repo.localLimit = 2
        repo.localPrevTreshold = 0

        var shouldLaunch = false

        // Any value other than 1 skips every check, and the work still reports success.
        if (prefs.read(0, "notif_permission_enabled") == 1) {

            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val hour = calendar[Calendar.HOUR_OF_DAY]
            // The range includes 21, so checks run from 08:00 until 21:59 local time.
            if (hour in 8..21) {
                // When no notification has ever been sent, this defaults to now and is stored, so
                // the first period counts from the first check.
                val lastNotif = prefs.prefs.getLong(
                    "last_notification_time",
                    System.currentTimeMillis()
                )
                if (!prefs.prefs.contains("last_notification_time")) prefs.write("last_notification_time", lastNotif)
                // The recognised values are Daily, Every 2 Days, Weekly and Never; any other
                // string passes the Never test but matches no threshold below, so nothing is sent.
                val period = prefs.prefs.getString("notification_period", "Daily")!!
                // last_launch_time is read here but never written, so when the key is absent it
                // defaults to now and the 12-hour test fails.
                val lastLaunch = prefs.prefs.getLong("last_launch_time", System.currentTimeMillis())
                if (period != "Never" && StaticLib.ageHours(lastLaunch) >= 12) {
                    val ageHour = StaticLib.ageHours(lastNotif)
                    // Each threshold sits one hour under the full period (24, 48, 168), so with
                    // the hourly runs scheduled in ScheduleMain, a run landing slightly before the
                    // exact mark still qualifies; && binds tighter than ||, so each period is
                    // paired with its own threshold.
                    if (period == "Daily" && ageHour >= 23 || period == "Weekly" && ageHour >= 167 || period == "Every 2 Days" && ageHour >= 47) {
                        shouldLaunch = true
                    }
                }
            }
        }

        if(shouldLaunch) {
            // The latch has a single count and is released in the callback whether or not anything
            // was sent.
            val answered = CountDownLatch(1)
            // Retrofit answers on the main thread, so this background thread waits for it: the
            // notification is sent while the work runs.
            repo.checkNewContent {
                Log.d("NOTIFY_CNT", it.toString())
                // Only a positive count sends a notification; zero or less just falls through to
                // release the latch.
                if (it > 0) {
                    val context = applicationContext
                    // This local prefs shadows the field and reads the file named siga, which is
                    // where the send time is stored below.
                    val prefs = context.getSharedPreferences("siga", Context.MODE_PRIVATE)

                    //Open Content Activity
                    val intent: Intent = if (applicationContext.getString(R.string.app_id).toInt() == 0) {
                        Intent(context, SigaActivity::class.java)
                    } else {
                        Intent(context, CagaActivity::class.java)
                    }
                    intent.putExtra("notification_open_new", true)
                    // NEW_TASK is required when starting an activity from a non-activity context,
                    // and CLEAR_TASK replaces any existing task so the content screen starts
                    // fresh.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    //Notification configs..
                    val channelId = "content_notification_channel"
                    val channelName = "New Content"

                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    val title = context.getString(R.string.notification_title)
                    val content = context.getString(R.string.notification_subtitle)
                    // With the fixed request code 10 and FLAG_UPDATE_CURRENT, every send reuses
                    // and updates the same PendingIntent; FLAG_IMMUTABLE is required for apps
                    // targeting Android 12 and later.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        10,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                    //Build the notification to send
                    val notification = NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_fiber_new)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setChannelId(channelId)

                    //Create Channel for enabling various options...
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()

                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    val notificationChannel = NotificationChannel(
                        channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationChannel.enableLights(true)
                    notificationChannel.lightColor = Color.RED
                    notificationChannel.enableVibration(true)
                    notificationChannel.vibrationPattern =
                        longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    notificationChannel.setSound(soundUri, audioAttributes)

                    //Send the notification to the user and update the notification timestamp
                    val notifyID = 10101
                    // Re-creating a channel that already exists does not change its sound, lights
                    // or vibration, so only the first creation sets them.
                    notificationManager.createNotificationChannel(notificationChannel)
                    val millis = System.currentTimeMillis()
                    // The timestamp is saved with apply, which writes asynchronously, before
                    // notify posts the notification.
                    prefs.edit().putLong("last_notification_time", millis ).apply()
                    notificationManager.notify(notifyID, notification.build())

                    Log.w("Notify Send", notifyID.toString())
                }
                // Counted down on every answer, including a zero count, so the worker is not held
                // for the full minute.
                answered.countDown()
            }
            // If no answer arrives within a minute, await returns false and the work still ends;
            // the callback may run later.
            answered.await(1, TimeUnit.MINUTES)
        }

        // Success is returned on every path, so WorkManager never retries a run.
        return Result.success()
    }
}
