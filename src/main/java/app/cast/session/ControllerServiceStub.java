package app.cast.session;

import com.google.android.gms.internal.cast.zzb;

/**
 * Base binder stub for {@link ServiceInterface}.
 */
public abstract class ControllerServiceStub extends zzb implements ServiceInterface {
    public static final int VERSION = 0;

    /**
     * Passes a null descriptor rather than taking one from subclasses.
     */
    protected ControllerServiceStub() {
        super(null);
    }
}
