// Stands in for a GMS internal string helper under its renamed name.
package common;

public class StringUtil {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
