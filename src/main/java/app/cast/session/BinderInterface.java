/*
 * Binder interface that declares no methods beyond those IInterface already requires.
 */
package app.cast.session;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
