/*
 * Writes to a content URI through a file channel, and reads the file's size through a second,
 * read-only descriptor on the same URI. The constructor opens both descriptors and their streams.
 * Every write goes through writeBuffer, which moves the channel to position before writing and
 * stores where the write ended, so consecutive writes continue from that offset. close releases
 * everything and nulls the fields; after that, flush, size, the writes and truncate throw "File
 * closed".
 */
package app.uri

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer

class UriOutputStream @Throws(IOException::class) constructor(
    context: Context,
    val fileUri: Uri,
) : OutputStream() {
    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    /**
     * Offset of the next write, starting at 0. The first write therefore overwrites from the start
     * of the file rather than after existing bytes.
     */
    var position: Long = 0
    var readDescriptor: ParcelFileDescriptor? = null
    /** Size of the file when it was opened. */
    private var openedSize = 0L
    var writeDescriptor: ParcelFileDescriptor? = null

    init {
        val mode = "rw"
        if (mode == "rw") {
            // openFileDescriptor can return null. In that case the stream stays null and later
            // calls fail with "File closed".
            writeDescriptor =
                context.contentResolver.openFileDescriptor(fileUri, mode)
            val fd = writeDescriptor?.fileDescriptor
            if (fd != null) {
                outputStream = FileOutputStream(fd)
            }

            readDescriptor =
                context.contentResolver.openFileDescriptor(fileUri, "r")
            val fdRead = readDescriptor?.fileDescriptor
            if (fdRead != null) {
                val stream = FileInputStream(fdRead)
                inputStream = stream
                // Read once here and returned by existingSize, while size reports the current
                // length.
                openedSize = stream.channel.size()
            }
        } else if (mode == "r") {
            readDescriptor =
                context.contentResolver.openFileDescriptor(fileUri, "r")
            val fd = readDescriptor?.fileDescriptor
            if (fd != null) {
                val stream = FileInputStream(fd)
                inputStream = stream
                stream.channel.size()
            }
        }
    }

    override fun close() {
        // Channels and streams are closed before the descriptors they wrap. Every call is
        // null-safe, so a second close does nothing.
        inputStream?.channel?.close()
        outputStream?.channel?.close()
        outputStream?.close()
        inputStream?.close()
        readDescriptor?.close()
        writeDescriptor?.close()

        outputStream = null
        inputStream = null
        readDescriptor = null
        writeDescriptor = null
    }

    override fun flush() {
        val fo = outputStream?.channel
        if (fo == null) throw IOException("File closed")
        // force(true) pushes both data and metadata to storage before the descriptor itself is
        // synced.
        fo.force(true)
        writeDescriptor?.fileDescriptor?.sync()
    }

    @Throws(IOException::class)
    fun size(): Long {
        val fc = inputStream?.channel
        if (fc == null) throw IOException("File closed")
        return fc.size()
    }

    @Throws(IOException::class)
    fun writeBuffer(buffer: ByteBuffer) {
        val fo = outputStream?.channel
        if (fo == null) throw IOException("File closed")
        // Because the position is set before every write, a caller can change position between
        // writes and the next write lands there.
        fo.position(position)
        fo.write(buffer)
        position = fo.position()
        fo.size()
    }

    override fun write(b: Int) {
        val temp = ByteBuffer.allocate(1).put(b.toByte())
        // put left the buffer position at 1. Resetting it to 0 leaves the single byte remaining to
        // be written.
        temp.position(0)
        writeBuffer(temp)
    }

    override fun write(b: ByteArray) {
        val temp = ByteBuffer.wrap(b)
        writeBuffer(temp)
    }

    override fun write(
        b: ByteArray,
        off: Int,
        len: Int,
    ) {
        // Only len bytes starting at off are written, and wrap does not copy the array.
        val temp = ByteBuffer.wrap(b, off, len)
        writeBuffer(temp)
    }

    /** Where the stream writes. */
    val location: Uri get() = fileUri

    fun existingSize(): Long = openedSize

    @Throws(IOException::class)
    fun currentSize(): Long = size()

    /** Cuts the file to size bytes; "rw" alone never shortens it. */
    @Throws(IOException::class)
    fun truncate(size: Long) {
        val fo = outputStream?.channel ?: throw IOException("File closed")
        fo.truncate(size)
        // Keeps the next write from leaving a gap past the new end. For example, truncating to 100
        // with position at 150 moves position to 100.
        if (position > size) position = size
    }
}
