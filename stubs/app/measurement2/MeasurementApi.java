// Stand-in for the AppMeasurement proxy interface (play-services-measurement internal copy), with the members MeasurementProxy forwards.
package app.measurement2;

import android.os.Bundle;

import app.measurement.AppEventListener;
import app.measurement.MessageListener;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    void acquire(String str);

    List getList(String str, String str2);

    void removeMessageListener(MessageListener listener);

    Map getMap(String str, String str2, boolean z);

    void sendBundleAt(String str, String str2, Bundle bundle, long time);

    void putBundle(Bundle bundle);

    String getPrimaryName();

    void sendBundle(String str, String str2, Bundle bundle);

    void release(String str);

    String getSecondaryName();

    void removeBundle(String str, String str2, Bundle bundle);

    void addMessageListener(MessageListener listener);

    void setAppEventListener(AppEventListener listener);

    int getLimit(String str);

    long getLongId();

    Object getValue(int index);

    String getPrimaryId();

    String getSecondaryId();
}
