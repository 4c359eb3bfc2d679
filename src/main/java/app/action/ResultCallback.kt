package app.action

/** Told the outcome of a wait: null when it succeeded, else what went wrong (an ad queue's load, a folder pick). */
typealias ResultCallback = (Any?) -> Unit
