// Stand-in for an R8-merged provider class of the measurement/UMP internals (kind 16: the consent form loader).
// Two pieces of the app were merged under this name too, and are real: the privacy page's view binding
// (root, toolbar e, web view F) and, kind 22, the injector of a plain screen (the privacy page): the
// activity component's screen injector and the view models.
package com.google.android.gms.internal.measurement;

import android.content.ComponentCallbacks;
import android.view.View;

import app.download.tasks.DownloadObserverHub;

import com.code.app.view.base.BaseFragment;

import dagger.android.support.DaggerFragment_MembersInjector;

import inject.ProviderUtils;

import injector.MembersInjector;

public class p1_2 implements MembersInjector {
    public final int kind;
    public final View root;
    public final Object e;
    public final Object F;
    public final Object second;

    public p1_2(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.root = null;
        this.e = first;
        this.F = null;
        this.second = second;
    }

    /** The privacy page's view binding. */
    public p1_2(View root, View toolbar, View webView) {
        this.kind = 0;
        this.root = root;
        this.e = toolbar;
        this.F = webView;
        this.second = null;
    }

    /** Kind 22: injects a plain screen; the app graph is read through the activity component (second). */
    @Override
    public void inject(ComponentCallbacks instance) {
        DownloadObserverHub activityComponent = (DownloadObserverHub) second;
        BaseFragment fragment = (BaseFragment) instance;
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, activityComponent.createMembersInjector());
        fragment.vmFactory = ProviderUtils.lazyOf(activityComponent.viewModelFactoryProvider);
    }
}
