package playlist

/** A segment's byte range: [length] bytes from [offset]; a length of 0 or less is the whole file. */
data class ByteRange(val length: Int, val offset: Int) {
    companion object {
        @JvmField
        val DEFAULT = ByteRange(-1, 0)
    }
}
