package app.saf

import com.code.app.safhelper.SafFileAccess

/**
 * An activity that hosts the folder picker: it keeps the helper and forwards its
 * onActivityResult and permission results to it.
 */
interface SafHelperHost {
    fun registerSafHelper(helper: SafFileAccess)

    /** The same as [registerSafHelper], under the name the download list calls. */
    fun attachSafHelper(helper: SafFileAccess) = registerSafHelper(helper)
}
