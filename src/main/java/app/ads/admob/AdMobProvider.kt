/*
 * Registers AdMob under the "admob" id and creates its ad objects. setup applies a test-device
 * request configuration and initializes MobileAds. Then, only when given an Activity, it fetches
 * the consent information and queues a consent update with debug settings on the consent executor.
 * loadConsentForm must run on the main thread; it assembles a form loader from the consent
 * component's parts and loads it with a ConsentCallback and a b_2 as handlers. The create methods
 * pick AdMobBannerAd, AdMobNativeAd, AdMobFullscreenAd or ScrapeContext according to the ad
 * format.
 */
package app.ads.admob

import app.cast.session.ValueHolder
import app.consent.FormFactoryProvider
import app.consent.loader.FormLoaderProvider
import app.measurement2.TaskRunnable
import app.shared.CallbackAdapter

import android.app.Activity
import android.content.Context
import android.os.Looper

import androidx.lifecycle.d0_2

import com.google.android.exoplayer2.source.hls.m_2
import com.google.android.exoplayer2.source.hls.x_2
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.internal.consent_sdk.I_2
import com.google.android.gms.internal.consent_sdk.M
import com.google.android.gms.internal.consent_sdk.N_2
import com.google.android.gms.internal.consent_sdk.u_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.ump.ConsentDebugSettings

import com.quatera.lib.AdInstance
import com.quatera.lib.AdRequest
import com.quatera.lib.RewardAdLoader

import java.util.ArrayList
import java.util.HashMap

class AdMobProvider: RewardAdLoader() {
    /**
     * Set by setup and cleared by reset; it stays null when the consent lookup returns null.
     */
    var consentInformation: N_2? = null
    override fun getPlacementId() = "admob"

    override fun reset(activity: Activity) {
        // The base reset runs first, then the consent handle is dropped.
        super.reset(activity)
        consentInformation = null
    }

    override fun setup(context: Context, options: HashMap<String,Any>) {
        //Set up AdMob test devices
        val testDevices: MutableList<String> = mutableListOf(
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "F286B7DBC2D6F536AF8201BE77F3CA4A",
            "65B348A79A73FAB64273B79B2F0BB003",
            "ECD1ED43EDB95BAC38C4CE839DD1E276",
            "A20C22DBDA60EB2FAC27AB1195D100A9",
            "DC06526F8F0D867CA03EEC634FA00FB7",
            "405E20C80D08AF196DA79C2A5B77653C")
        val requestTestDevices = ArrayList<String>()
        requestTestDevices.clear()
        requestTestDevices.addAll(testDevices)
        // The test-device list is applied before MobileAds.initialize, which receives the
        // application context.
        MobileAds.setRequestConfiguration(RequestConfiguration(requestTestDevices))
        MobileAds.initialize(context.applicationContext)

        //Setup consent
        if (context !is Activity) return

        val debugSettingsBuilder = ConsentDebugSettings.Builder(context)
        (debugSettingsBuilder.c as ArrayList<String>).add("3A74E5D18B445D97DEBC5117D04A6170")
        (debugSettingsBuilder.c as ArrayList<String>).add("8A234E3F8C26DC6CBAAD8081360D5EA7")
        val debugSettings = debugSettingsBuilder.build()

        // The debug settings pass through a ValueHolder into the request's c field.
        val requestBuilder = ValueHolder()
        requestBuilder.value = debugSettings
        val request = com.google.android.gms.internal.consent_sdk.j()
        request.c = requestBuilder.value as ConsentDebugSettings

        val info = (com.google.android.gms.internal.consent_sdk.b_2.b(context).J as I_2).zza_2() as N_2?
        consentInformation = info

        if (info != null) {
            val activity: Activity = context
            val onUpdated = ConsentCallback(this, context)
            val onFailed = com.google.gson.internal.b_2(5)
            // info.e is set while holding the lock on info.d, before the update task is queued.
            synchronized(info.d) {
                info.e = true
            }
            //Request the consent info update on the consent executor
            val client = info.b
            // The task carries the client, the Activity, the request and both callbacks, and it is
            // run by client.F cast to u_2.
            val task = TaskRunnable(client, activity, request, onUpdated, onFailed, 5)
            (client.F as u_2).execute(task)
        }
    }

    fun loadConsentForm(context: Context) {
        if (context !is Activity) return
        val onLoaded = ConsentCallback(this, context)
        val onFailed = com.google.gson.internal.b_2(6)
        val formSource = (com.google.android.gms.internal.consent_sdk.b_2.b(context).H as I_2)
            .zza_2() as com.google.android.gms.internal.consent_sdk.i_2
        // Off the main thread this throws after the callbacks and formSource are already built, so
        // neither callback is called.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be call on main thread.")
        }
        val form = formSource.b.get() as com.google.android.gms.internal.consent_sdk.k_2?
        if (form == null) {
            onFailed.i(M(3, "No available form can be built.").a())
        } else {
            //Build the consent form loader and load the form
            val component = (formSource.a.zza_2() as com.google.android.gms.internal.consent_sdk.c_2).a
            // component.e is read twice as x_2: once for the adapter provider and once for the
            // loader and form factory providers.
            val executor = component.e as x_2
            val adapterProvider = I_2.a(CallbackAdapter(executor, 28))
            val formHolder = x_2(form, 3)
            val loaderHolder = m_2(3)
            val formExecutor = component.e as x_2
            val mainProvider = component.F as I_2
            val loaderProvider = FormLoaderProvider(formExecutor, adapterProvider, component.I as I_2, component.K as d0_2, loaderHolder, mainProvider)
            val measurement = p1_2(16, adapterProvider, loaderProvider, false)
            val formProvider = I_2.a(FormFactoryProvider(formExecutor, component.G as I_2, adapterProvider, mainProvider, formHolder, measurement))
            // A non-null e throws here instead of being overwritten by the form provider.
            if (loaderHolder.e != null) {
                throw IllegalStateException()
            }
            // zza_2 is called only after the form provider is stored; its result, cast to h_2,
            // loads with onLoaded and onFailed.
            loaderHolder.e = formProvider
            (loaderHolder.zza_2() as com.google.android.gms.internal.consent_sdk.h_2).a(onLoaded, onFailed)
        }
    }

    /**
     * Banner and native formats get registry as their display config; AdMobNativeAd serves both
     * native banner and native requests.
     */
    override fun createBannerAd(
        context: Context,
        placement: AdRequest,
    ): AdInstance = AdMobBannerAd(context, placement, registry)

    override fun createNativeBannerAd(
        context: Context,
        placement: AdRequest,
    ): AdInstance = AdMobNativeAd(context, placement, registry)

    /**
     * Type 0 selects the interstitial path in AdMobFullscreenAd; rewarded ads below use type 1.
     */
    override fun createFullscreenAd(
        context: Context,
        placement: AdRequest,
    ): AdInstance = AdMobFullscreenAd(context, placement, 0)

    override fun createRewardedAd(
        context: Context,
        placement: AdRequest,
    ): AdInstance = AdMobFullscreenAd(context, placement, 1)

    override fun createNativeAd(
        context: Context,
        placement: AdRequest,
    ): AdInstance = AdMobNativeAd(context, placement, registry)

    override fun createOpenAppAd(
        context: Context,
        placement: AdRequest,
    ): AdInstance = ScrapeContext(context, placement)
}
