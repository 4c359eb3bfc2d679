/*
 * Handles two-argument callbacks for MainActivity, chosen by kind. Kinds 0 and 1 react to a loaded
 * AppConfig while the activity is alive. Kind 2 reports a declined dialog to the ad manager. Any
 * other kind starts a config check coroutine. The Throwable argument is cast but never read, and
 * every kind returns Unit.
 */
package com.code.app.view.main;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.LifecycleOwnerKt;

import com.quatera.lib.AdDisplayController;
import com.code.domain.app.model.AppConfig;

import config.AppConfigHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainActivityAction implements Function2 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                AppConfig appConfig = (AppConfig) obj;
                Throwable th = (Throwable) obj2;
                // Nothing runs once the activity is destroyed or finishing.
                if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
                    mainActivity.onConfigLoaded();
                    int forceUpdateVersion = appConfig != null ? appConfig.getForceUpdateVersion() : 0;
                    // The force-update dialog needs both a version strictly above 25080100 and the
                    // force flag. 25080101 with the flag set shows it, 25080100 does not, and a
                    // null config reads as version 0.
                    if (forceUpdateVersion > 25080100 && appConfig != null && appConfig.getForceUpdate()) {
                        mainActivity.showForceUpdateDialog();
                    }
                }
                return unit;
            case 1:
                AppConfig appConfig2 = (AppConfig) obj;
                Throwable th2 = (Throwable) obj2;
                if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
                    int forceUpdateVersion2 = appConfig2 != null ? appConfig2.getForceUpdateVersion() : 0;
                    if (forceUpdateVersion2 > 25080100 && appConfig2 != null && appConfig2.getForceUpdate()) {
                        mainActivity.showForceUpdateDialog();
                    } else {
                        // Unlike kind 0, this kind continues startup only when no force-update
                        // dialog is shown, including when the config is null.
                        mainActivity.proceed();
                    }
                }
                return unit;
            case 2:
                Boolean bool = (Boolean) obj2;
                // The second argument must be a non-null Boolean for the unboxing to succeed; only
                // false reaches onDialogDeclined.
                if (!bool.booleanValue()) {
                    ((AdDisplayController) mainActivity.getAdManager().get()).onDialogDeclined();
                }
                return unit;
            default:
                AppConfig appConfig3 = (AppConfig) obj;
                Throwable th3 = (Throwable) obj2;
                // Falls back to the held global config when none was passed. The coroutine runs in
                // the activity's lifecycle scope, so it is cancelled when the activity is
                // destroyed.
                AppConfig appConfig4 = appConfig3 == null ? AppConfigHolder.config : appConfig3;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConfigCheckCoroutine(mainActivity, appConfig4, null));
                return unit;
        }
    }
}
