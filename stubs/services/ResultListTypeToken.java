// Stands in for FirebaseOptions (fromResource): the options of the default Firebase app.
package services;

import android.content.Context;

public class ResultListTypeToken {
    public final String applicationId;

    public ResultListTypeToken(String applicationId) {
        this.applicationId = applicationId;
    }

    public static ResultListTypeToken fromContext(Context context) {
        return new ResultListTypeToken(context.getPackageName());
    }
}
