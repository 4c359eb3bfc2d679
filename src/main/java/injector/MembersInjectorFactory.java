package injector;

import android.content.ComponentCallbacks;
import dagger.android.AndroidInjector;

/** Makes the injector of one instance: dagger-android's AndroidInjector.Factory under the graph's name. */
public interface MembersInjectorFactory extends AndroidInjector.Factory<Object> {
    MembersInjector create(ComponentCallbacks instance);

    @Override
    default AndroidInjector<Object> create(Object instance) {
        return create((ComponentCallbacks) instance);
    }
}
