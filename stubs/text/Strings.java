// Stand-in for an R8 string-concatenation outline of the Cast framework (play-services-cast-framework is not served).
package text;

public class Strings {
    /** prefix + number + suffix. */
    public static String concat(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
