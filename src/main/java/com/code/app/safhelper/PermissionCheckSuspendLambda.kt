/*
 * Decides the result of a write-access check for the helper's requested path. The document lookup
 * runs on the IO dispatcher. If a document is found, write access reports success; otherwise the
 * helper starts its request. Without a document, the storage write permission is checked and, if
 * it is missing, requested with code 3930. When the call comes from an activity result, a failed
 * check reports false instead of asking again.
 */
package com.code.app.safhelper

import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.app.ActivityCompat

/** Checks write access to the requested path and asks for it when it is missing. */
class PermissionCheckSuspendLambda(
    private val helper: SafFileHelper,
    private val fromActivityResult: Boolean,
    private val activity: FragmentActivity,
) {

    suspend operator fun invoke() {
        val requested = withContext(Dispatchers.IO) { RequestPathSuspendLambda(helper, activity).invoke() }
        if (requested) {
            val document = helper.rootDocument
            if (document != null && document.canWrite()) {
                helper.notifyResult(true)
            } else if (fromActivityResult) {
                helper.notifyResult(false)
            } else {
                helper.startRequest(activity, helper.requestPath)
            }
        } else if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            helper.notifyResult(true)
        } else if (fromActivityResult) {
            helper.notifyResult(false)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                3930,
            )
        }
    }
}
