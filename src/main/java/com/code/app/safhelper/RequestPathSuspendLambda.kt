package com.code.app.safhelper

import androidx.fragment.app.FragmentActivity
import app.storage.StorageUtils

/** Resolves the document of the requested path once and tells whether it is available. */
class RequestPathSuspendLambda(
    private val helper: SafFileHelper,
    private val activity: FragmentActivity,
) {

    suspend operator fun invoke(): Boolean {
        // The document is cached on the helper. A null result is resolved again on the next call.
        if (helper.rootDocument == null) {
            val applicationContext = activity.applicationContext
            helper.rootDocument = StorageUtils.createStorageSource(applicationContext, helper.requestPath).findDocument(helper.requestPath)
        }
        return helper.rootDocument != null
    }
}
