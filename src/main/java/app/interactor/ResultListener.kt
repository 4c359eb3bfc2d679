package app.interactor

/** The input dialog's presenter side: gets the media files found for a link, or the error. */
fun interface ResultListener {
    /** [result] is a List of MediaFile, or the Throwable that ended the load. */
    fun onResult(result: Any?)
}
