/*
 * Provides small stream and file helpers: reading a text stream into one string, and copying a
 * file to another path with optional deletion of the source. AdBlocker uses copyFile to move a
 * downloaded list from cacheDir into filesDir. copyFile reports no failure to its caller.
 */
package com.code.data.scrapper.adblock

import io.reactivex.rxjava3.internal.operators.observable.h_2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

internal object FileUtils {
    @Throws(Exception::class)
    fun convertStreamToString(inStream: InputStream): String {
        // No charset is passed, so the platform default is used to decode the stream.
        val reader = BufferedReader(InputStreamReader(inStream))
        val sb = StringBuilder()
        var line = reader.readLine()

        while (line != null) {
            // Every line gets a trailing newline, including the last one, so "a\nb" comes back as
            // "a\nb\n". An empty stream gives "".
            sb.append(line).append("\n")
            line = reader.readLine()
        }

        reader.close()
        return sb.toString()
    }

    fun copyFile(inputFile: String, outputFile: String, deleteInputFile: Boolean) {
        val oldFile = File(inputFile)

        // A missing source returns without touching the destination.
        if (!oldFile.exists()) {
            return
        }

        var inputStream: FileInputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            val newFile = File(outputFile)
            val outputDir = newFile.parentFile

            // Missing parent directories of the destination are created before it is opened.
            if (outputDir != null && !outputDir.exists()) {
                outputDir.mkdirs()
            }

            inputStream = FileInputStream(oldFile)
            // Opening the output stream truncates any existing destination file.
            outputStream = FileOutputStream(newFile)
            val byteArray = ByteArray(1024)

            var read = inputStream.read(byteArray)
            // read returns -1 at end of stream. Otherwise each pass writes exactly the count read,
            // up to 1024 bytes.
            while (read != -1) {
                outputStream.write(byteArray, 0, read)
                read = inputStream.read(byteArray)
            }

            outputStream.flush()

            // The source is deleted only after the whole copy and flush succeed. Any exception
            // skips this step, so the source is kept.
            if (deleteInputFile) {
                oldFile.delete()
            }
        } catch (e: Throwable) {
            h_2.l()
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    h_2.l()
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    h_2.l()
                }
            }
        }
    }
}
