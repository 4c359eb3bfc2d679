// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil (R8 name).
package lb;

public class b_2 {
    public static Object b(Class<?> type, Object handler) { return null; }
}
