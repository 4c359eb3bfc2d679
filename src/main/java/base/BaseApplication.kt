package base

import android.app.Application
import app.di2.AppComponent
import com.code.app.MainApplication
import data.DataModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.rxjava3.internal.operators.observable.a_2
import io.reactivex.rxjava3.internal.operators.observable.g_2
import io.reactivex.rxjava3.internal.operators.observable.h_2

/**
 * Hosts the app's injector: onCreate builds the application graph (AppComponent) and injects the
 * application before the subclass reads `diComp`; activities and services are then injected
 * through [androidInjector].
 */
abstract class BaseApplication : Application(), HasAndroidInjector {

    @JvmField
    var dispatchingInjector: DispatchingAndroidInjector<Any>? = null

    override fun androidInjector(): AndroidInjector<Any> = dispatchingInjector!!

    override fun onCreate() {
        super.onCreate()
        val app = this as MainApplication
        DataModule.application = app
        app.diComp = AppComponent(g_2(), a_2(), h_2(), app)
        app.diComp.inject(app)
    }
}
