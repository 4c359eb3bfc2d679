package di

import android.content.Context
import app.di2.AppComponent
import com.code.app.MainApplication

/** The application graph, once the application has built it; null before that or in another application. */
val Context.appComponent: AppComponent?
    get() {
        val app = applicationContext as? MainApplication ?: return null
        return try {
            app.diComp
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
    }
