/*
 * Schedules or cancels the hourly NotifyWork job according to the stored notification_period.
 * changeSchedule cancels all work tagged content_notification_tag when the period is Never, and
 * otherwise enqueues one unique periodic request that needs a network connection.
 */
package com.meldetro.libnotif

import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.meldetro.libutils.PrefsHelper

import java.util.concurrent.TimeUnit

class ScheduleMain(val context: Context) {

    var prefs = PrefsHelper(context)

    @RequiresApi(Build.VERSION_CODES.O)
    fun changeSchedule() {
        // A missing period defaults to Daily, so scheduling goes ahead.
        if (prefs.prefs.getString("notification_period", "Daily")!! == "Never") {
            WorkManager.getInstance(context).cancelAllWorkByTag("content_notification_tag")
            return
        }
        val constraints = Constraints(
            requiredNetworkType = NetworkType.CONNECTED,
        )

        val builder = PeriodicWorkRequestBuilder<NotifyWork>(1L, TimeUnit.HOURS)

        builder.setConstraints(constraints)
        builder.addTag("content_notification_tag")

        val workRequest = builder.build()

        // UPDATE keeps existing unique work and its timing and replaces only its spec, so repeated
        // calls do not reset the schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "content_notification",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }
}
