package util

/** The element at index, or null when index is past last or outside the list. */
fun <T> List<T>.getOrNullUntil(index: Int, last: Int): T? = if (index <= last) getOrNull(index) else null
