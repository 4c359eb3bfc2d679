// Stands in for Remote Config's component (RemoteConfigComponent, not served): get() gives the
// default instance.
package remote;

import android.content.Context;

public class ConfigComponent {
    private final RemoteConfig instance;

    public ConfigComponent(Context context) {
        instance = new RemoteConfig(context);
    }

    public RemoteConfig get() {
        return instance;
    }
}
