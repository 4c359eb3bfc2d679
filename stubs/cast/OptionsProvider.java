// Stand-in for the Cast framework's OptionsProvider (play-services-cast-framework is not served).
package cast;

import android.content.Context;
import java.util.List;

public interface OptionsProvider {
    app.cast.session.LaunchOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
