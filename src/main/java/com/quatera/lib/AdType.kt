package com.quatera.lib

/**
 * The ad formats a network can supply; [key] names the format in the settings keys of the ad unit
 * ids ("<network>_<key>_id").
 */
enum class AdType(val key: String) {
    Rewarded("rewarded"),
    Fullscreen("fullscreen"),
    OpenApp("open_app"),
    Banner("banner"),
    NativeDetails("native"),
    NativeExit("native_exit"),
    NativeBanner("native_banner"),
}
