package com.meldetro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldetro.libconn.database.SigaRepository
import com.velrolin.sgfunnyquotes.MainActivity
import com.velrolin.sgfunnyquotes.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File

/**
 * The README's start command (not a test: the name keeps it out of the normal run). Starts the stub
 * server and MainActivity, waits for the first page and its pictures, prints the texts on the
 * screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * Skips views that are not shown and blank texts, and walks groups depth-first in child order.
     */
    private fun texts(v: View): List<String> = if (!v.isShown) emptyList() else when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val server = StubServer.start()
        // SynchronousExecutor runs enqueued work on the thread that enqueues it, so scheduled work
        // finishes before the call returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // AppCompat recreates the activity when its onCreate switches night mode; it skips that under
        // Robolectric, so the window would keep the day background. recreate() does it here.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        // rv_gallery is the list inside the fragment MainActivity shows first.
        val rv = a.findViewById<RecyclerView>(R.id.rv_gallery)!!
        // Waits up to 30 s for the first page of 20 items and for at least as many cached pints as
        // rows on screen, so the pictures are drawn.
        waitUntil(30_000) { rv.adapter!!.itemCount >= 20 && SigaRepository(0, "new", "").countPintsCached() >= rv.childCount }
        val root = a.window.decorView
        println("Screen texts: " + texts(root).joinToString(" | "))
        val png = File("target/screenshot.png")
        // The qualifiers give a 360x640 dp screen at xhdpi (2x), so roughly 720x1280 px. The
        // bitmap takes the decor view's own size.
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).apply {
            root.draw(Canvas(this))
            // PNG is lossless, so the quality of 100 is ignored.
            png.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screenshot: ${png.absolutePath} (${root.width}x${root.height})")
        server.stop()
    }
}
