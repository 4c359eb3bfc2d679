/*
 * Binder interface with no methods, implemented by ControllerProxy and ControllerServiceStub.
 */
package app.cast.session;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
