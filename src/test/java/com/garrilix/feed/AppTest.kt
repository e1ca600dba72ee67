package com.garrilix.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.garrilix.common.network.RequestManager
import com.garrilix.server.AppServer
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.ClickUtils
import unnamed.ConfigStore
import java.net.HttpURLConnection
import java.net.URL
import javax.sound.sampled.AudioSystem

/** Base of the Robolectric tests: the server replacement on a free local port, fresh for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun startServer() {
        // Points the app's requests at the port start() returned, before any screen of the test is
        // built.
        RequestManager.baseUrl = AppServer.start()
        // Every test starts from the server's reset state, whatever earlier tests changed.
        AppServer.reset(1)
        // Tags tapped in an earlier test may stand at this test's virtual time.
        (ClickUtils::class.java.getDeclaredField("lastTagTimes").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until [done] holds; fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // Wall-clock deadline: idle() runs the looper's virtual time, so it cannot time the wait.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Runs main-thread work that is due, including replies the network threads posted.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) fail("timed out")
            // Gives the server and IO threads real time to answer before the next check.
            Thread.sleep(20)
        }
    }

    /** The first view of type [c] in the tree under [v]. */
    fun <T> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /** A bare POST to the server replacement, as the app's requests make it. */
    fun post(path: String) = (URL(RequestManager.baseUrl!!.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection)
        .run { requestMethod = "POST"; doOutput = true; outputStream.close(); inputStream.readBytes(); disconnect() }
}

/** The device's media player under Robolectric: it plays the background music link once the server answers it with audio. */
fun deviceMusicPlayer() = ShadowMediaPlayer.setMediaInfoProvider { ds ->
    val link = ConfigStore.decodeString("KEY_ALL_BG_MUSIC_LINK")
    // Only the music link gets media info; any other source gets none.
    if (ds != DataSource.toDataSource(link)) null
    else AudioSystem.getAudioFileFormat(URL(link)).let { ShadowMediaPlayer.MediaInfo((it.frameLength * 1000 / it.format.frameRate).toInt(), 0) }
}
