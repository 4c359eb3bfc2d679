package app.tasks

import android.os.AsyncTask
import java.io.File

/** Runs [callback] on the given file off the main thread, then drops it. */
@Suppress("DEPRECATION")
class FileAsyncTask : AsyncTask<File, Unit, Unit>() {
    var callback: ((File) -> Unit)? = null

    override fun doInBackground(vararg files: File) {
        callback?.invoke(files[0])
    }

    override fun onPostExecute(result: Unit) {
        callback = null
    }
}
