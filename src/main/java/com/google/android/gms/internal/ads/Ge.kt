package com.google.android.gms.internal.ads

/**
 * The load-more footer's state in the paged lists: c is the status (1 idle, 2 loading, 3 failed,
 * 4 end), e hides the footer once no next load is enabled.
 */
class Ge {
    @JvmField
    var c: Int = 1

    @JvmField
    var e: Boolean = false
}
