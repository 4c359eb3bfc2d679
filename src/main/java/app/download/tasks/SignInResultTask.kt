package app.download.tasks

import androidx.fragment.app.FragmentActivity
import app.session.CookieUtils
import com.code.app.view.download.DownloadInputPresenter
import com.code.domain.app.model.ContentSelector

/**
 * Runs when the web sign-in screen goes away ([kind] 4, the only kind the callers make): the link
 * input dialog that the sign-in hid comes back and, when the site's sign-in cookie is now there,
 * loads [link] again (the cookie checked at [link] and at the site's sign-in domains); without it the dialog shows what it had. Nothing runs once the activity is
 * finishing.
 */
class SignInResultTask(
    val selector: ContentSelector,
    val link: String,
    val presenter: DownloadInputPresenter,
    val activity: FragmentActivity,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        val info = selector.rlgnInfo
        // An empty pattern would match any cookie, so it never counts as signed in.
        val signedIn = info != null && info.rqLgnCSgdIPat.isNotEmpty() &&
            CookieUtils.hasSignInCookie(info.rqLgnCSgdIPat, arrayListOf(link).apply { addAll(info.rqLgnCDs) })
        if (signedIn) presenter.show(activity, link) else presenter.dialog?.show()
    }
}
