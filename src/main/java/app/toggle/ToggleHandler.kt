package app.toggle

/** Told when a switch changes (ActionLambda kind 13). */
fun interface ToggleHandler {
    fun onChanged(checked: Boolean)
}
