/*
 * Server-side dispatch that maps transaction codes 1 to 4 onto the subclass's ControllerInterface
 * methods and writes replies into out.
 */
package app.cast.session;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zzb;
import com.google.android.gms.internal.cast.zzc;

import wrapper.ObjectWrapper;

/**
 * Binder stub that dispatches incoming transaction codes to {@link ControllerInterface}.
 */
public abstract class ControllerStub extends zzb implements ControllerInterface {
    public ControllerStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean zza(int code, Parcel parcel, Parcel out, int flags) throws RemoteException {
        switch(code) {
            // writeNoException precedes the payload because callers read the exception header
            // before the wrapped cast state.
            case 1:
                ObjectWrapper castState = ControllerStub.this.getCastState();
                out.writeNoException();
                zzc.zze(out, castState);
                break;
            case 2:
                ControllerStub.this.start();
                out.writeNoException();
                break;
            case 3:
                ControllerStub.this.stop();
                out.writeNoException();
                break;
            // Answers without calling the subclass: a fixed integer after the no-exception header.
            case 4:
                out.writeNoException();
                out.writeInt(12451000);
                break;
            default:
                // Unrecognized codes return false, marking the transaction unhandled; handled
                // codes leave the switch and return true.
                return false;
        }
        return true;
    }
}
