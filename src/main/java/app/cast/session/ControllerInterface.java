package app.cast.session;

import android.os.IInterface;

import wrapper.ObjectWrapper;

/**
 * Operations served by {@link ControllerStub}.
 */
public interface ControllerInterface extends IInterface {
    /**
     * Result is written into the reply for transaction code 1.
     */
    ObjectWrapper getCastState();

    void stop();

    void start();
}
