// Stand-in for ExoPlayer's Util.areEqual (library role of MediaEventHandler; not served, or internal).
package util;

public class ObjectUtil {
    public static boolean areEqual(Object a, Object b) { return java.util.Objects.equals(a, b); }
}
