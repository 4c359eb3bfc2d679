package app.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Opens a screen (a fragment) on top of the current one: the fragment is added over the
 * activity's content and put on the back stack, so that back returns to the screen below.
 * [context] is the application's context (for starting activities from non-activity callers).
 */
class Navigator(val context: Context) {

    /**
     * Shows [fragment] in [containerId] (0: the whole content of the activity) under [tag];
     * [onShown] gets the fragment once it is added (pending transactions run first, so that its view
     * is there when the activity has started).
     */
    @JvmOverloads
    fun showFragment(
        manager: FragmentManager,
        fragment: Fragment,
        tag: String? = null,
        containerId: Int = 0,
        onShown: ((Fragment) -> Unit)? = null,
    ) {
        if (manager.isDestroyed) return
        val container = if (containerId != 0) containerId else android.R.id.content
        manager.beginTransaction()
            .add(container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        if (onShown != null) manager.executePendingTransactions()
        onShown?.invoke(fragment)
    }

    companion object {
        /**
         * The call as the merged classes make it, with defaults: [mask] bit 2 drops [tag], bit 3
         * [containerId]; a null [onShown] (or one not taking the fragment) is left out.
         */
        @JvmStatic
        fun showFragment(
            navigator: Navigator,
            manager: FragmentManager,
            fragment: Fragment,
            tag: String?,
            containerId: Int,
            onShown: Any?,
            mask: Int,
        ) {
            @Suppress("UNCHECKED_CAST")
            val callback = onShown as? (Any?) -> Any?
            navigator.showFragment(
                manager,
                fragment,
                if (mask and 4 != 0) null else tag,
                if (mask and 8 != 0) 0 else containerId,
                callback?.let { { f: Fragment -> it(f); Unit } },
            )
        }
    }
}
