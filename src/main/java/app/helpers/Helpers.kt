/*
 * Collects stateless helpers used across the app: string formatting with %s placeholders, a null
 * check with a formatted message, view lookup, path prefix tests, repeat-mode name mapping, SQL
 * error reporting, a one-field input dialog, and awaiting a ListenableFuture from a coroutine. The
 * object holds no fields, so the functions share no state and can be called in any order.
 * lenientFormat and formatWithArgs follow the same algorithm and differ only in how they log.
 * parseRepeatMode and repeatModeToString are inverse tables.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.database.SQLException
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.concurrent.futures.h_2
import androidx.concurrent.futures.m_2
import androidx.concurrent.futures.p_2
import app.core.RequiredValue
import app.io.CloseableResource
import app.promo.DialogClickListener
import com.code.app.downloader.model.DownloadUpdate
import com.code.app.view.download.DownloadItem
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.suspendCancellableCoroutine

object Helpers {
    /**
     * A given transform always wins. Otherwise null and CharSequences are appended directly, with
     * null written as the text "null". A Char goes in as a single character, and anything else
     * goes in through toString.
     */
    fun appendValue(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
        when {
            transform != null -> builder.append(transform(element))
            element == null || element is CharSequence -> builder.append(element as CharSequence?)
            element is Char -> builder.append(element)
            else -> builder.append(element.toString())
        }
    }

    /**
     * Returns at once when the future has already completed, reading its value synchronously
     * through h_2.f. Otherwise it suspends and registers a listener built from the future and the
     * continuation.
     */
    suspend fun <T> awaitListenable(future: ListenableFuture<T>): T {
        try {
            if (future.isDone) {
                return h_2.f(future)
            }
        } catch (e: ExecutionException) {
            // Callers see the exception thrown by the task itself, not the ExecutionException
            // wrapper.
            throw e.cause!!
        }
        return suspendCancellableCoroutine { continuation ->
            future.addListener(p_2(future, continuation, 0), m_2.INSTANCE)
            // Cancelling the waiting coroutine cancels the future too. The false argument means a
            // task that is already running is not interrupted.
            continuation.invokeOnCancellation {
                future.cancel(false)
            }
        }
    }

    /**
     * Does nothing for a non-null value, so the template is only checked on failure. For null the
     * template must hold exactly one %s, otherwise IllegalArgumentException is thrown. That one %s
     * becomes the canonical name of argClass, or "null" when the class has none, as for an
     * anonymous class.
     */
    fun checkNotNull(
        value: RequiredValue?,
        errorMessageTemplate: String,
        argClass: Class<*>
    ) {
        if (value == null) {
            if (!errorMessageTemplate.contains("%s")) {
                throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
            }
            // The first and last positions of %s match only when it occurs once. In "x %s y %s"
            // they are 2 and 7.
            if (errorMessageTemplate.indexOf("%s") == errorMessageTemplate.lastIndexOf("%s")) {
                val argString = argClass.canonicalName ?: "null"
                throw NullPointerException(errorMessageTemplate.replace("%s", argString))
            }
            throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")
        }
    }

    /**
     * Only IOException is swallowed, so other exceptions from close still propagate. A null
     * resource is ignored.
     */
    fun closeQuietly(closeable: CloseableResource?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    fun execSql(db: I0.a_2, sql: String) {
        // use closes what m0 returns after g0 completes, and also when g0 throws.
        db.m0(sql).use { program ->
            program.g0()
        }
    }

    /**
     * Searches only below root. Each direct child is asked in order, and findViewById on a child
     * matches that child or any of its descendants, so the first hit in child order wins. The
     * root's own id is never matched, and a root that is null or not a ViewGroup gives null.
     */
    fun findViewByIdRecursive(id: Int, root: View?): View? {
        if (root !is ViewGroup) {
            return null
        }
        val childCount = root.childCount
        for (index in 0 until childCount) {
            val found = root.getChildAt(index).findViewById<View>(id)
            if (found != null) {
                return found
            }
        }
        return null
    }

    /**
     * Same lookup as findViewByIdRecursive under another name.
     */
    fun findChildViewById(id: Int, root: View?): View? = findViewByIdRecursive(id, root)

    /**
     * Wraps the update and stores its resolution as a ratio string, falling back to "1:1" when the
     * update's resolution is null or empty.
     */
    fun toDownloadItem(update: DownloadUpdate): DownloadItem {
        val item = DownloadItem()
        item.model = update
        item.resolution = "1:1"

        if (Build.MANUFACTURER.contains("huawei", ignoreCase = true)) {
            Build.VERSION.SDK_INT
        }

        val currentResolution = if (update.resolution?.isNotEmpty() == true) {
            // Only the spaced separator is replaced: "1920 x 1080" becomes "1920:1080", while
            // "1920x1080" stays unchanged.
            update.resolution!!.replace(" x ", ":")
        } else {
            item.resolution
        }

        currentResolution?.let { item.resolution = it }

        return item
    }

    /**
     * Compares whole path segments, not characters, so "/a/bc" does not start with "/a/b". Empty
     * segments are dropped first, so leading, trailing and doubled separators make no difference.
     * An empty or separator-only prefix has no segments and always matches.
     */
    fun isStartsWith(path: String, withPath: String): Boolean {
        val segments = path.split(File.separator).filter { it.isNotEmpty() }
        val prefixSegments = withPath.split(File.separator).filter { it.isNotEmpty() }

        // Without this guard, segments[i] below could run past the end of the shorter path.
        if (prefixSegments.size > segments.size) return false

        return prefixSegments.indices.all { i ->
            prefixSegments[i] == segments[i]
        }
    }

    /**
     * Replaces each %s in order with the next argument and never throws on a count mismatch.
     * Placeholders without an argument stay as written, and extra arguments are appended in
     * brackets. For example, "%s-%s" with 1 gives "1-%s", and "%s" with 1, 2, 3 gives "1 [2, 3]".
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        // The arguments are replaced by their string forms in place
        @Suppress("UNCHECKED_CAST")
        val processedArgs = args as Array<Any?>
        for (index in processedArgs.indices) {
            val arg = processedArgs[index]
            processedArgs[index] = if (arg == null) {
                "null"
            } else {
                try {
                    // If toString throws, the failure is logged as a warning and the argument is
                    // shown as a marker naming its class and the exception type. The message is
                    // still built.
                    arg.toString()
                } catch (e: Exception) {
                    // Use the system identity hash code just like Java
                    val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<$objectToString threw ${e.javaClass.name}>"
                }
            }
        }

        // Capacity is only an estimate of 16 characters per argument; the builder grows if it runs
        // out.
        val builder = StringBuilder(template.length + processedArgs.size * 16)
        var templateStart = 0
        var i = 0
        while (i < processedArgs.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(processedArgs[i])
            // Skips the two characters of %s so the next search starts after them.
            templateStart = placeholderStart + 2
            i++
        }
        // Copies the rest of the template, including any %s left without an argument.
        builder.append(template, templateStart, template.length)

        // Handle the "leftovers" (extra arguments)
        if (i < processedArgs.size) {
            builder.append(" [")
            builder.append(processedArgs[i])
            i++
            while (i < processedArgs.size) {
                builder.append(", ")
                builder.append(processedArgs[i])
                i++
            }
            builder.append(']')
        }

        return builder.toString()
    }

    /**
     * Both this table and repeatModeToString must list the same four pairs so that the two stay
     * inverse. Any other name, or null, gives null.
     */
    fun parseRepeatMode(string: String?): Int? = when (string) {
        "REPEAT_OFF" -> 0
        "REPEAT_ALL" -> 1
        "REPEAT_SINGLE" -> 2
        "REPEAT_ALL_AND_SHUFFLE" -> 3
        else -> null
    }

    /**
     * Returns without showing anything when there is no context or the activity is finishing. The
     * callback runs only on the positive button and receives the current text, trimmed, which may be empty.
     * A zero resource id for the title, message or hint means none.
     */
    fun showInputDialog(context: Context?, @StringRes titleId: Int, @StringRes msgId: Int, @StringRes hintId: Int, inputType: Int, text: String?, callback: (String) -> Unit) {
        if (context == null || (context is Activity && context.isFinishing)) return

        // Holds the dialog for the editor action listener, which is set up before the dialog exists
        val dialogHolder = arrayOfNulls<AlertDialog>(1)

        // The same margin is set on both sides. The params are FrameLayout ones because the
        // field's parent is the container built below.
        val margin = context.resources.getDimensionPixelSize(2131166150)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = margin
            rightMargin = margin
        }

        val editText = EditText(context).apply {
            layoutParams = lp
            // Single-line mode makes the keyboard's enter key an action key instead of a newline,
            // which the listener below relies on.
            setSingleLine(true)
            this.inputType = inputType
            setText(text)
            setTextColor(context.resources.getColor(2131099772, null))
            if (hintId != 0) setHint(hintId)

            // Pressing Done clicks the positive button, so the callback runs just as if the user
            // tapped it. The event is consumed only for Done.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The holder is filled only after show returns. A Done press before that finds
                    // null and does nothing.
                    dialogHolder[0]?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
                    true
                } else {
                    false
                }
            }
        }

        val container = FrameLayout(context).apply {
            addView(editText)
        }

        // The negative button has an empty listener, but the dialog still closes when it is
        // pressed, as AlertDialog buttons do by default.
        val builder = AlertDialog.Builder(context, 2132017165)
            .setView(container)
            .setPositiveButton(2131951719, DialogClickListener(1, callback, editText))
            .setNegativeButton(2131951679) { _, _ -> }

        if (titleId != 0) builder.setTitle(titleId)
        if (msgId != 0) builder.setMessage(msgId)

        // show both builds and displays the dialog. Its result is stored for the editor action
        // listener above.
        val dialog = builder.show()
        dialogHolder[0] = dialog

        dialog.setOnDismissListener {
        }
    }

    /**
     * Always throws, as the Nothing return type tells callers. Code 1 with message "x" gives
     * "Error code: 1, message: x", and a null message leaves only the code part.
     */
    fun throwSqlError(code: Int, message: String?): Nothing {
        val detail = StringBuilder().apply {
            append("Error code: $code")
            if (message != null) {
                append(", message: $message")
            }
        }.toString()

        throw SQLException(detail)
    }
    /**
     * Inverse of parseRepeatMode; any other number, or null, gives null.
     */
    fun repeatModeToString(string: Int?): String? = when (string) {
        0 -> "REPEAT_OFF"
        1 -> "REPEAT_ALL"
        2 -> "REPEAT_SINGLE"
        3 -> "REPEAT_ALL_AND_SHUFFLE"
        else -> null
    }

    /**
     * Same substitution as lenientFormat. The only difference is that a failing toString is logged
     * with logp, which names the source class and method explicitly.
     */
    fun formatWithArgs(format: String, vararg args: Any?): String {
        // The arguments are replaced by their string forms in place
        @Suppress("UNCHECKED_CAST")
        val processedArgs = args as Array<Any?>
        for (index in processedArgs.indices) {
            val arg = processedArgs[index]
            processedArgs[index] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val objStr = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $objStr", e)
                    "<$objStr threw ${e.javaClass.name}>"
                }
            }
        }

        val builder = StringBuilder(format.length + processedArgs.size * 16)

        var templateStart = 0
        var i = 0

        while (i < processedArgs.size) {
            val placeholderStart = format.indexOf("%s", templateStart)
            if (placeholderStart == -1) break

            builder.append(format, templateStart, placeholderStart)
            builder.append(processedArgs[i])
            templateStart = placeholderStart + 2
            i++
        }

        builder.append(format, templateStart, format.length)

        // Handle leftover arguments if any
        if (i < processedArgs.size) {
            builder.append(" [")
            builder.append(processedArgs[i])
            i++
            while (i < processedArgs.size) {
                builder.append(", ")
                builder.append(processedArgs[i])
                i++
            }
            builder.append(']')
        }

        return builder.toString()
    }
}
