package injector;

import android.content.ComponentCallbacks;
import dagger.android.AndroidInjector;

/** Injects the members of an activity, service or fragment: dagger-android's AndroidInjector under the graph's name. */
public interface MembersInjector extends AndroidInjector<Object> {
    void inject(ComponentCallbacks instance);

    @Override
    default void inject(Object instance) {
        inject((ComponentCallbacks) instance);
    }
}
