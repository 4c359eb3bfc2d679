// Stand-in for the GMS dynamic ObjectWrapper (IObjectWrapper) (play-services-cast-framework is not served).
package wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ObjectWrapper extends Binder implements IInterface {
    public final Object value;

    public ObjectWrapper(Object value) { this.value = value; }

    @Override
    public IBinder asBinder() { return this; }
}
