/*
 * Creates a new RewardManager on every get call, with no caching. It is built from the Application
 * held in the context's b field, plus an ad controller, Gson, app assets and a Navigator taken
 * from the four providers. The field named settingsProvider is the one that supplies the
 * Navigator.
 */
package com.code.app.view.main.reward;

import android.app.Application;

import com.quatera.lib.AdDisplayController;
import com.code.domain.logic.model.AppAssets;

import ha.b_2;
import ha.c_2;
import ha.d_2;
import app.billing.ProviderFactory;
import app.ui.Navigator;

public final class RewardProfileViewModelFactory implements b_2 {
    public final c_2 context;
    public final d_2 adManagerProvider;
    public final d_2 gsonProvider;
    public final d_2 assetsProvider;
    public final ProviderFactory settingsProvider;

    public RewardProfileViewModelFactory(c_2 context, d_2 adManagerProvider, d_2 gsonProvider, d_2 assetsProvider, ProviderFactory settingsProvider) {
        this.context = context;
        this.adManagerProvider = adManagerProvider;
        this.gsonProvider = gsonProvider;
        this.assetsProvider = assetsProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Each provider's get is called anew here, in constructor argument order.
        return new RewardManager((Application) this.context.b, (AdDisplayController) this.adManagerProvider.get(), (com.google.gson.Gson) this.gsonProvider.get(), (AppAssets) this.assetsProvider.get(), (Navigator) this.settingsProvider.get());
    }
}
