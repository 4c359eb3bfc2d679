package events

import java.util.concurrent.CopyOnWriteArraySet

/** The download listeners that are live now (the list screen's interactor while it shows). */
object ListenerRegistry {
    val listeners = CopyOnWriteArraySet<Any>()

    fun register(listener: Any) {
        listeners.add(listener)
    }

    fun unregister(listener: Any) {
        listeners.remove(listener)
    }
}
