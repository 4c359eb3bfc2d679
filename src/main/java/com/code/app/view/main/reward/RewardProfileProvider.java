/*
 * Supplies one of three objects per get call, chosen by kind. The held provider must have the
 * runtime type that kind expects, or the cast throws.
 */
package com.code.app.view.main.reward;

import java.util.Map;

import ha.a_2;
import ha.b_2;
import ha.c_2;
import app.factory.ServiceFactory;
import com.code.app.downloader.DownloadPresenter;
import app.billing.ProviderFactory;
import repository.MapRepository;

public final class RewardProfileProvider implements b_2 {
    public final int kind;
    public final javax.inject.Provider provider;

    public RewardProfileProvider(javax.inject.Provider provider, int i) {
        this.kind = i;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                RewardProfileViewModel rewardProfileViewModel = new RewardProfileViewModel();
                // A new view model is built on each call, and its rewardAdManager is set from
                // a_2.a applied to the provider.
                rewardProfileViewModel.rewardAdManager = a_2.a((ServiceFactory) this.provider);
                return rewardProfileViewModel;
            case 1:
                Map map = (Map) ((c_2) this.provider).b;
                // Wraps the map held in the provider's b field, building a new repository on each
                // call.
                return new MapRepository(map);
            default:
                return (DownloadPresenter) ((ProviderFactory) this.provider).get();
        }
    }

    /**
     * Fixes kind at 2, so get takes the default branch and returns the factory's
     * DownloadPresenter; only providerFactory is stored.
     */
    public RewardProfileProvider(io.reactivex.rxjava3.internal.operators.observable.h_2 source, ProviderFactory providerFactory) {
        this.kind = 2;
        this.provider = providerFactory;
    }
}
