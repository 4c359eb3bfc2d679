/*
 * A SwipeRefreshLayout that applies the app's spinner colours once inflated and implements
 * RefreshControl as thin wrappers over its own refresh listener and enabled state.
 */
package com.code.app.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.code.app.R
import refresh.RefreshControl

class RefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs),
    RefreshControl {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set in onFinishInflate, so a layout built in code keeps the default colours.
        setColorSchemeResources(
            R.color.color_primary,
            R.color.color_primary_dark,
            R.color.color_primary,
            R.color.color_primary,
        )
        setProgressBackgroundColorSchemeResource(R.color.ac_color_background)
    }

    override fun setRefreshListener(listener: SwipeRefreshLayout.OnRefreshListener) {
        setOnRefreshListener(listener)
    }

    override fun setAllowRefresh(allowRefresh: Boolean) {
        // Disabling the layout blocks the swipe-to-refresh gesture.
        isEnabled = allowRefresh
    }
}
