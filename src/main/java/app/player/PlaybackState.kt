/*
 * The player's states, as listeners receive them through onStateChanged.
 */
package app.player

enum class PlaybackState { IDLE, BUFFERING, PLAYING, PAUSED, ENDED, UNKNOWN }
