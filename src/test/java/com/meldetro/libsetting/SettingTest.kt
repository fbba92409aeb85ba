/*
 * Drives the SettingMain screen under Robolectric with a synchronous test WorkManager, so
 * scheduling from the notification spinner shows up at once in the "content_notification" unique
 * work. Tests click the night-mode and offline switches and check the PrefsHelper values and the
 * need_reload flag. They also map spinner choices to stored periods and work states, and follow
 * row clicks into the about and unique-id screens.
 */
package com.meldetro.libsetting

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldetro.libutils.PrefsHelper
import com.velrolin.sgfunnyquotes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefsHelper(app)

    /**
     * The synchronous executor finishes each enqueue and cancel before work() reads the state.
     */
    @Before
    fun init() = WorkManagerTestInitHelper.initializeTestWorkManager(app,
        Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    private fun start() = Robolectric.buildActivity(SettingMain::class.java).setup()

    /**
     * Runs the tasks posted to the main looper, such as the spinner's selection callback and the
     * recreation after a night-mode change.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("content_notification").get()

    /** Starts the screen [from] started and returns the text of its view [id]. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>, id: Int): String =
        Robolectric.buildActivity(cls, shadowOf(from).nextStartedActivity).setup().get()
            .findViewById<TextView>(id).text.toString()

    @Test
    fun titleAndSwitchesStoreValueAndReload() {
        prefs.write("mode_night", false)
        val c = start()
        val first = c.get()
        assertEquals("About " + app.getString(R.string.app_name), first.binding.aboutAppTitle.text.toString())
        // Turning night mode on applies it, which recreates the screen.
        first.binding.switchDaynight.performClick()
        idle()
        // Recreation puts a new activity instance behind the controller, so c.get() no longer
        // returns the first one.
        assertTrue(first !== c.get())
        assertTrue(prefs.nightMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(prefs.read("need_reload", false))
        // Clearing need_reload here shows that the offline switch sets it again by itself.
        prefs.write("need_reload", false)
        c.get().binding.switchOffline.performClick()
        assertTrue(prefs.offlineMode)
        assertTrue(prefs.read("need_reload", false))
    }

    @Test
    fun periodShowsStoredAndChoiceReschedules() {
        prefs.write("notification_period", "Never")
        val spinner = start().get().binding.spinnerNotification
        assertEquals("Never", spinner.selectedItem)
        // Choosing position 0 stores "Daily" and enqueues the work. Choosing position 2 later
        // cancels the same unique work.
        spinner.setSelection(0)
        idle()
        assertEquals("Daily", prefs.read("notification_period", ""))
        assertEquals(WorkInfo.State.ENQUEUED, work().single().state)
        spinner.setSelection(2)
        idle()
        assertEquals(WorkInfo.State.CANCELLED, work().single().state)
    }

    @Test
    fun rowsOpenAboutAndUniqueId() {
        val a = start().get()
        a.binding.aboutAppLayout.performClick()
        val about = next(a, SettingAboutApp::class.java, R.id.setting_about_text)
        assertTrue(about.contains(app.getString(R.string.app_name)))
        assertTrue(about.contains(app.packageManager.getPackageInfo(app.packageName, 0).versionName!!))
        a.binding.uniqueIdLayout.performClick()
        // The unique-id screen shows exactly the value of PrefsHelper.usercode.
        assertEquals(prefs.usercode, next(a, SettingUniqueId::class.java, R.id.setting_unique_id_text))
    }
}
