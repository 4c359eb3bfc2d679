/*
 * Creates the members injector for one fragment type, chosen by id. CongratulationFragment and
 * RewardProfileFragment get FragmentInjector with ids 0 and 1. DownloadListFragment,
 * MoreTabFragment, PrivacyFragment and WebSignInFragment each get their own injector class. Every
 * injector receives the app component and the activity hub.
 */
package app.di2;

import app.download.tasks.DownloadObserverHub;

import android.content.ComponentCallbacks;

import com.code.app.view.download.DownloadListFragment;
import com.code.app.view.download.WebSignInFragment;
import com.code.app.view.main.reward.CongratulationFragment;
import com.code.app.view.main.reward.RewardProfileFragment;
import com.code.app.view.more.MoreTabFragment;
import com.code.app.view.more.PrivacyFragment;
import com.google.android.gms.internal.measurement.p1_2;

import headers.DownloadListInjector;
import headers.HeaderMap;

import injector.MembersInjector;
import injector.MembersInjectorFactory;

import more.MoreTabInjector;

public final class FragmentInjectorFactory implements MembersInjectorFactory {
    public final int id;
    public final AppComponent component;
    /**
     * The activity hub, passed unchanged into every injector created here.
     */
    public final DownloadObserverHub moduleProvider;

    public FragmentInjectorFactory(AppComponent appComponent, DownloadObserverHub downloadObserverHub, int i) {
        id = i;
        component = appComponent;
        moduleProvider = downloadObserverHub;
    }

    @Override
    public final MembersInjector create(ComponentCallbacks componentCallbacks) {
        // Each case casts the instance to check that it matches this factory's kind; a mismatch
        // throws ClassCastException before any injector is built.
        switch (id) {
            case 0: {
                CongratulationFragment congratulationFragment = (CongratulationFragment) componentCallbacks;
                return new FragmentInjector(component, moduleProvider, 0);
            }
            case 1: {
                DownloadListFragment downloadListFragment = (DownloadListFragment) componentCallbacks;
                return new DownloadListInjector(component, moduleProvider);
            }
            case 2: {
                MoreTabFragment moreTabFragment = (MoreTabFragment) componentCallbacks;
                return new MoreTabInjector(component, moduleProvider);
            }
            case 3: {
                PrivacyFragment privacyFragment = (PrivacyFragment) componentCallbacks;
                int i = 22;
                return new p1_2(i, component, moduleProvider, false);
            }
            case 4: {
                RewardProfileFragment rewardProfileFragment = (RewardProfileFragment) componentCallbacks;
                return new FragmentInjector(component, moduleProvider, 1);
            }
            // Kind 5, or any id outside 0 to 4, handles WebSignInFragment.
            default: {
                WebSignInFragment webSignInFragment = (WebSignInFragment) componentCallbacks;
                return new HeaderMap(component, moduleProvider);
            }
        }
    }
}
