package app.player

/** The order is the one the manager's ordinal mapping was written for. */
enum class RepeatMode { ALL, ONE, OFF }
