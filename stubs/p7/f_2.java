// Stand-in for Firebase Remote Config's ConfigFetchHandler (R8 name; library internal).
package p7;

public class f_2 {
    public m_2 g;

    public Object b(P5.i_2<?> task, long minimumFetchInterval, java.util.HashMap<?, ?> customHeaders) { return null; }
}
