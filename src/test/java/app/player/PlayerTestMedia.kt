package app.player

import android.net.Uri
import com.google.android.exoplayer2.Player
import model.AudioItem
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Media made for the player tests: small PCM WAV files, and a wait on the player's state. */
object PlayerTestMedia {

    /** Writes [seconds] of a 440 Hz tone as 8 kHz mono 16-bit WAV. */
    fun wav(dir: File, name: String, seconds: Int): File {
        val rate = 8000
        val samples = rate * seconds
        val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until samples) {
            data.putShort((Math.sin(2 * Math.PI * 440 * i / rate) * 8000).toInt().toShort())
        }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(samples * 2)
        val file = File(dir, name)
        file.writeBytes(header.array() + data.array())
        return file
    }

    fun item(id: Long, file: File) = AudioItem(id, file.name, "tester", 0L, null, Uri.fromFile(file))

    /** Runs the main looper until [done] holds or 30 s pass (the machine may be busy). */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // The clock only moves when the main looper is idled forward; the playback thread
            // schedules its work on that clock.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun ready(manager: MediaPlayerManager) = manager.exoPlayer?.playbackState == Player.STATE_READY
}
