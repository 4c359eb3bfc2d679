package app.ads.admob

import android.app.Activity

/**
 * UMP's success listener for the consent update and for the form load: once the consent
 * information is updated the form is loaded; a loaded form is shown by UMP itself.
 */
class ConsentCallback(
    private val provider: AdMobProvider,
    private val activity: Activity,
) {
    fun onConsentInfoUpdateSuccess() {
        if (provider.consentInformation != null && !activity.isFinishing) provider.loadConsentForm(activity)
    }

    fun onConsentFormLoadSuccess(form: Any?) {}
}
