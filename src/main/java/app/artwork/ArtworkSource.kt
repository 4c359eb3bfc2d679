package app.artwork

/** Where a notification's artwork comes from ([key]: the item's artwork URI, path or model). */
class ArtworkSource(@JvmField val key: Any?)
