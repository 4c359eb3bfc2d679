package actions

/** An action on several downloads at once, confirmed on the list's sheet: the downloader command it sends. */
interface BatchAction {
    val ids: List<Int>

    fun command(): Any
}
