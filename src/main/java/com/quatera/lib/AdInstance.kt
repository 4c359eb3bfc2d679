package com.quatera.lib

/**
 * One ad of one network for one placement. show reports through the listener: banners (0, 0) when
 * loaded and (-1, code) on failure; fullscreen ads [RESULT_REWARDED] with the reward item when one
 * is earned and [RESULT_CLOSED] when dismissed, [RESULT_ERROR] with a message when they can't show.
 */
abstract class AdInstance {
    open val request: AdRequest get() = getPlacement()

    open fun getPlacement(): AdRequest = request

    /** The network this ad comes from; its name is the network's key. */
    val source: AdRequest get() = request

    abstract fun show(container: Any, listener: ResultListener?, ext: Map<String, Any>?)

    abstract fun load()

    abstract fun isReady(): Boolean

    open fun hasReward(): Boolean = isReady()

    /** Calls back with null once an ad is ready, or with a message when none is. */
    open fun onReady(callback: (Any?) -> Unit) {
        if (isReady()) callback(null) else callback("Ad is not loaded")
    }

    open fun whenReady(callback: (Any?) -> Unit) = onReady(callback)

    open fun clear() {}

    open fun release() = clear()

    companion object {
        const val RESULT_ERROR = -1
        const val RESULT_SHOWN = 0
        const val RESULT_REWARDED = 1
        const val RESULT_CLOSED = 2
    }
}
