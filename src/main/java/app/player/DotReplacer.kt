package app.player

/**
 * Small callbacks merged under one class; [kind] selects which. Kind 1 receives the CastContext
 * once it has started and needs nothing more.
 */
class DotReplacer(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = Unit
}
