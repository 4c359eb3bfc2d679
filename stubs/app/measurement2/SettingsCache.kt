// Stand-in for Crashlytics' settings cache file, a static that the shrinker left bare (H) in this package.
package app.measurement2

@JvmField
var H: Any? = null
