package app.util

import android.app.Activity

/** Where a paged list shows its messages: the text last shown, over the activity's content. */
interface MessageHost {
    var message: String?
    val activity: Activity?
}
