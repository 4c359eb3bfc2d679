// Stands in for Remote Config's ConfigMetadataClient (not served): the preferences it keeps.
package remote;

import android.content.Context;
import android.content.SharedPreferences;

public class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(Context context) {
        preferences = context.getSharedPreferences("frc_stand_in_settings", Context.MODE_PRIVATE);
    }
}
