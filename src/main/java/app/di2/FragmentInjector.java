/*
 * Injects the two reward-screen fragments: id 0 handles CongratulationFragment and any other id
 * handles RewardProfileFragment, matching what FragmentInjectorFactory passes for its kinds 0 and
 * 4. Both get an Android injector from the activity hub and a lazy view-model factory. The profile
 * fragment also gets the reward manager lazily through rewardDelegate.
 */
package app.di2;

import app.download.tasks.DownloadObserverHub;

import android.content.ComponentCallbacks;

import com.code.app.view.main.reward.CongratulationFragment;
import com.code.app.view.main.reward.RewardProfileFragment;

import dagger.android.support.DaggerFragment_MembersInjector;

import inject.ProviderUtils;

import injector.MembersInjector;

public final class FragmentInjector implements MembersInjector {
    public final int id;
    public final DownloadObserverHub activityComponent;
    public final AppComponent component;

    public FragmentInjector(AppComponent appComponent, DownloadObserverHub downloadObserverHub, int i) {
        id = i;
        component = appComponent;
        activityComponent = downloadObserverHub;
    }

    @Override
    public final void inject(ComponentCallbacks componentCallbacks) {
        switch (id) {
            case 0: {
                // A fragment of the wrong class for this id throws ClassCastException here.
                CongratulationFragment congratulationFragment = (CongratulationFragment) componentCallbacks;
                DaggerFragment_MembersInjector.injectAndroidInjector(congratulationFragment, activityComponent.createMembersInjector());
                congratulationFragment.setViewModelFactory(ProviderUtils.lazyOf(component.viewModelFactoryProvider));
                return;
            }
            default: {
                RewardProfileFragment rewardProfileFragment = (RewardProfileFragment) componentCallbacks;
                DaggerFragment_MembersInjector.injectAndroidInjector(rewardProfileFragment, activityComponent.createMembersInjector());
                AppComponent appComponent = component;
                rewardProfileFragment.setViewModelFactory(ProviderUtils.lazyOf(appComponent.viewModelFactoryProvider));
                rewardProfileFragment.rewardManager = ProviderUtils.lazyOf(appComponent.rewardDelegate);
                return;
            }
        }
    }
}
