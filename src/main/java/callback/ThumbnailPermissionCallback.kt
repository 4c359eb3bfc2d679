package callback

/** Told the answer to a storage permission request (a Boolean: granted). */
interface ThumbnailPermissionCallback {
    fun onPermissionResult(result: Any)
}
