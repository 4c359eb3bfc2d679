// Stand-in for Firebase Remote Config's real-time exception (R8 name; library internal).
package o7;

public class i_2 extends Exception {
    public i_2(int httpStatus, int code, String message) {
        super(message);
    }
}
