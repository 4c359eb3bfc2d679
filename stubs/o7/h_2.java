// Stand-in for Firebase Remote Config's throttled exception (R8 name; library internal).
package o7;

public class h_2 extends Exception {
}
