/*
 * Exit-confirmation layout: after inflation it wires the exit_button child to an
 * ActionClickListener in DEFAULT_MODE, and after every configuration change it posts an
 * ActionRunnable for this view 30 ms later.
 */
package com.code.app.sheetview

import app.action.ActionRunnable
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.code.app.R
import app.ui.callbacks.ActionClickListener

class BottomDialogExitConfirmation : LinearLayout {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Children exist only once inflation finishes, so an earlier lookup would return null
        // here.
        findViewById<View>(R.id.exit_button).setOnClickListener(
            ActionClickListener(
                this,
                BottomDialogExitConfirmation.DEFAULT_MODE
            )
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        Handler().postDelayed(
            ActionRunnable(
                this,
                5
            ), 30
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
