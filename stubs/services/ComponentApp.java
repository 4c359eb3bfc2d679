// Stands in for FirebaseApp (its component container, under the name the start uses): Firebase
// Crashlytics and Remote Config are not served, so their components here are stand-ins too.
package services;

import android.content.Context;

import crash.CrashlyticsComponent;
import installs.FirebaseComponent;
import installs.FirebaseComponentRegistry;
import remote.ConfigComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one app per process, holding three fixed components; initialize ignores its name and
 * options and returns the first app, whereas FirebaseApp throws when a name is initialized twice.
 */
public class ComponentApp {
    private static ComponentApp instance;
    private final Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private ComponentApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        components.put(FirebaseComponent.class, new FirebaseComponentRegistry(this.context));
        components.put(CrashlyticsComponent.class, new CrashlyticsComponent());
        components.put(ConfigComponent.class, new ConfigComponent(this.context));
    }

    public static synchronized ComponentApp initialize(Context context, String name, ResultListTypeToken options) {
        if (instance == null) {
            instance = new ComponentApp(context);
        }
        return instance;
    }

    public static synchronized ComponentApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) components.get(type);
    }
}
