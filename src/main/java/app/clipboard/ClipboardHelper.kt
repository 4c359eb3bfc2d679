package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import app.dialogs.DialogHolder

/** Copies a clip and says so with a short toast of [message] (none without a context). */
object ClipboardHelper {
    @JvmStatic
    fun copyToClipboard(clipboard: ClipboardManager, clip: ClipData, context: Context?, @StringRes message: Int) {
        clipboard.setPrimaryClip(clip)
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/** The web link on the clipboard (its first item, trimmed), or null when it holds no http(s) link. */
fun Context.clipboardText(): String? =
    DialogHolder.getClipboardText(this)?.trim()?.takeIf { it.startsWith("http://", true) || it.startsWith("https://", true) }
