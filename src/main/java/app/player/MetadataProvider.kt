package app.player

/** Holds the listener that is told of metadata changes; the manager clears it on release. */
class MetadataProvider {
    var listener: Any? = null
}
