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

    /**
     * Writes an MP4 file with one video track (H.263 sample entry, 176x144, one frame a second of
     * [seconds]) whose frames hold no real picture: the container is what the player reads.
     */
    fun mp4(dir: File, name: String, seconds: Int): File {
        fun box(type: String, vararg parts: ByteArray): ByteArray {
            val body = parts.fold(ByteArray(0)) { a, b -> a + b }
            return ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
        }
        fun ints(vararg values: Int) = ByteBuffer.allocate(values.size * 4).apply { values.forEach { putInt(it) } }.array()
        val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val frame = ByteArray(16) { 0x11 }
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0), "isommp41".toByteArray())
        val mdat = box("mdat", *Array(seconds) { frame })
        val ms = seconds * 1000
        val mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000), byteArrayOf(1, 0), ByteArray(10), matrix, ByteArray(24), ints(2))
        val tkhd = box("tkhd", ints(3, 0, 0, 1, 0, ms, 0, 0, 0, 0), matrix, ints(176 shl 16, 144 shl 16))
        val mdhd = box("mdhd", ints(0, 0, 0, 1000, ms), byteArrayOf(0x55, 0xc4.toByte(), 0, 0))
        val hdlr = box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13))
        val vmhd = box("vmhd", ints(1), ByteArray(8))
        val dinf = box("dinf", box("dref", ints(0, 1), box("url ", ints(1))))
        val entry = box("H263", ByteArray(6), byteArrayOf(0, 1), ByteArray(16),
            byteArrayOf(0, 176.toByte(), 0, 144.toByte()), ints(0x480000, 0x480000, 0), byteArrayOf(0, 1), ByteArray(32),
            byteArrayOf(0, 0x18, -1, -1))
        val stbl = box("stbl", box("stsd", ints(0, 1), entry), box("stts", ints(0, 1, seconds, 1000)),
            box("stsc", ints(0, 1, 1, seconds, 1)), box("stsz", ints(0, frame.size, seconds)),
            box("stco", ints(0, 1, ftyp.size + 8)))
        val moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl))))
        val file = File(dir, name)
        file.writeBytes(ftyp + mdat + moov)
        return file
    }

    /** A file named as media whose bytes are none: the player's source fails on it. */
    fun broken(dir: File, name: String): File = File(dir, name).apply { writeBytes(ByteArray(4096) { 0x5A }) }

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
