package com.code.app.mediaplayer

import android.content.pm.PackageManager
import com.code.app.Start
import com.code.app.StartRunner
import media.MediaOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import cast.OptionsProvider

/**
 * Casting as the started app offers it: the Cast framework reads the options provider that the
 * manifest names (here without Play services, so the options fall back), and the Cast controls'
 * activity that the options name shows the device being cast to (none).
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class CastFromStartTest {
    @Test
    fun theManifestsOptionsProviderAndTheControlsActivity() {
        Start.run(null)
        val app = RuntimeEnvironment.getApplication()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val providerName = meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        val provider = Class.forName(providerName!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(app)
        assertEquals("com.google.android.gms.cast.framework.media.MediaIntentReceiver",
            (options.mediaOptions as MediaOptions).mediaIntentReceiverClassName)
        assertEquals(null, provider.getAdditionalSessionProviders(app))

        val controls = Robolectric.buildActivity(ExpandedControlsActivity::class.java).setup().get()
        controls.title = "old"
        controls.deviceNameListener.onDeviceNameChanged()
        assertEquals("", controls.title.toString())
    }
}
