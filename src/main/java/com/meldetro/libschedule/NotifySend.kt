/*
 * Posts a single new-content notification that opens SigaActivity with SELECTED_TAB set to 1. On
 * Android O and later it creates the notification channel before posting. It also stores the post
 * time under last_notification_time, the key NotifyWork reads to decide when the next check is
 * due.
 */
package com.meldetro.libschedule

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.velrolin.sgfunnyquotes.R
import com.meldetro.siga.SigaActivity
import com.meldetro.libutils.PrefsHelper

class NotifySend(private val context: Context) {
    private val prefs = PrefsHelper(context)

    fun newContentAvailable() {
        val contentIntent = Intent(context, SigaActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK discards any existing task of the app, so a tap
            // starts SigaActivity fresh instead of stacking on old screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("SELECTED_TAB", 1)
        }

        val contentResponse = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val contentTitle = context.getString(R.string.notification_title)
        val contentText = context.getString(R.string.notification_subtitle)

        // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0. FLAG_UPDATE_CURRENT is
        // added in both cases so that a pending intent kept from an earlier post takes this
        // intent's extras.
        val pendingFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_IMMUTABLE else 0

        val contentPendingIntent =
            PendingIntent.getActivity(context, 0, contentIntent, pendingFlag or PendingIntent.FLAG_UPDATE_CURRENT)

        val contentCompatBuilder = NotificationCompat.Builder(context, "content_notification_channel").apply {
            setSmallIcon(R.drawable.ic_fiber_new)
            setContentTitle(contentTitle)
            setContentText(contentText)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(contentPendingIntent)
            setAutoCancel(true)
        }

        // Before O there are no channels, so the builder's defaults and priority decide the
        // alerting. From O on, the channel's importance, vibration, lights and sound apply
        // instead. Calling createNotificationChannel again with the same id does not change
        // vibration, lights or sound the system already holds for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

            contentCompatBuilder.setChannelId("content_notification_channel")

            val contentChannel = NotificationChannel(
                "content_notification_channel", "New Content",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(true)
                vibrationPattern = longArrayOf(
                    100, 200, 300, 400, 500, 400, 300, 200, 400
                )
                enableLights(true)
                lightColor = Color.RED
                setSound(soundUri, audioAttributes)
            }
            contentResponse.createNotificationChannel(contentChannel)
        }

        // The time is saved before notify, whether or not the user ends up seeing the
        // notification, and NotifyWork measures the Daily or Weekly period from it.
        prefs.write("last_notification_time", System.currentTimeMillis())
        contentResponse.notify(10, contentCompatBuilder.build())
    }

}
