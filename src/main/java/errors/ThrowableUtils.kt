package errors

/** Looks through a throwable's chain of causes (the throwable itself first). */
object ThrowableUtils {

    /** The first throwable in [error]'s cause chain that is a [type], or null. */
    @JvmStatic
    fun <T : Throwable> findCause(error: Throwable?, type: Class<T>): T? {
        var current = error
        val seen = HashSet<Throwable>()
        while (current != null && seen.add(current)) {
            if (type.isInstance(current)) return type.cast(current)
            current = current.cause
        }
        return null
    }

    @JvmStatic
    fun hasCause(error: Throwable?, type: Class<out Throwable>): Boolean = findCause(error, type) != null

    /** The message of the first [type] in the chain, or "" when there is none or it has no message. */
    @JvmStatic
    fun causeMessage(error: Throwable?, type: Class<out Throwable>): String = findCause(error, type)?.message ?: ""
}
