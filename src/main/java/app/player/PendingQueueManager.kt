package app.player

import java.util.Queue

/** Keeps the commands that wait for the player; the manager clears them on release. */
class PendingQueueManager(val pending: Queue<Any>)
