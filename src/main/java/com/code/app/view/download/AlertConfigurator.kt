package com.code.app.view.download

import app.dialog.AlertBuilder
import com.code.app.R

/** Fills an error alert of the list: a title, a message and an OK button. */
class AlertConfigurator(val titleRes: Int, val messageRes: Int) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        builder.titleRes = titleRes
        builder.messageRes = messageRes
        builder.positiveButton(R.string.ok, null)
    }
}
