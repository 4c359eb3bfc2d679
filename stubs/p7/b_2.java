// Stand-in for Firebase Remote Config's ConfigCacheClient (R8 name; library internal).
package p7;

public class b_2 {
    public Object c;
}
