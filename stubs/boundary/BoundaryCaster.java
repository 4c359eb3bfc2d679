// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass (library internal).
package boundary;

public class BoundaryCaster {
    public static Object castTo(Class<?> type, Object handler) { return null; }
}
