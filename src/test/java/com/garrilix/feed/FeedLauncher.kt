package com.garrilix.feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.network.RequestManager
import com.garrilix.feed.ui.activity.MainActivity
import com.garrilix.server.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: starts the server replacement, launches the app's launcher activity (with a media
 * player that plays the server's music), lets the main looper run until the home page's list has loaded, prints the
 * texts on screen and saves a screenshot. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedLauncher {

    /**
     * Marked as a test only so the Robolectric runner will start it.
     */
    @Test
    fun start() {
        RequestManager.baseUrl = AppServer.start()
        // Set before the activity starts, so the music it opens is answered with audio.
        deviceMusicPlayer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // At most 15 s of real time; if the list never fills, it still prints and saves what is on
        // screen.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline && !loaded(root)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // One more pass so rows bound after the last check are drawn.
        shadowOf(Looper.getMainLooper()).idle()
        texts(root).forEach { println("screen: $it") }
        // A root that was never laid out is 0×0, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory; FileOutputStream throws if target does not exist.
        val file = File("target/feed-start.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        AppServer.stop()
    }

    /**
     * True once any RecyclerView anywhere in the tree holds at least one item.
     */
    private fun loaded(view: View): Boolean = when (view) {
        is RecyclerView -> (view.adapter?.itemCount ?: 0) > 0
        is ViewGroup -> (0 until view.childCount).any { loaded(view.getChildAt(it)) }
        else -> false
    }

    private fun texts(view: View): List<String> = when {
        // Hidden subtrees and blank texts are left out of the printout.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
