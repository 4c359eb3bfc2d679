/*
 * Handles a view click by kind: 0 shows a sheet offering download and launch, whose download row
 * clicks into a new handler of kind 1 while the launch row gets no listener; any other kind
 * requests WRITE_EXTERNAL_STORAGE and chains a TaggedDispatcher tagged 6 after it.
 */
package app.actions

import android.Manifest
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dispatch.TaggedDispatcher
import logging.ErrorHandler
import com.code.app.R
import com.code.app.sheetview.SheetView
import com.code.domain.app.model.AppConfig
import com.google.android.gms.internal.play_billing.z_2
import io.reactivex.rxjava3.internal.operators.observable.h_2

class SheetActionHandler(
    val activity: FragmentActivity,
    val config: AppConfig,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                val sheet = z_2.b(activity)
                sheet.setSubtitleRes(R.string.pick_an_action)
                sheet.addLabelItem(R.string.download, 2131231093, onClickListener = SheetActionHandler(activity, config, 1))
                sheet.addLabelItem(R.string.launch, 2131231083)
                sheet.showDialog(null)
            }
            else -> {
                // Any Throwable from starting the request is caught here, so it does not propagate
                // out of the click.
                try {
                    val requester = PermissionRequester()
                    requester.activity = activity
                    requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .then(TaggedDispatcher(6, activity, config))
                } catch (e: Throwable) {
                    ErrorHandler.instance.javaClass
                    h_2.l()
                }
            }
        }
    }
}
