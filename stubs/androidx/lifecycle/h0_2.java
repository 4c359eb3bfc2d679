// Stand-in for AndroidX lifecycle's ViewModelStore under its R8 name (library role of MediaEventHandler; not served, or internal).
package androidx.lifecycle;

public class h0_2 {
    public final java.util.LinkedHashMap<String, e0_2> a = new java.util.LinkedHashMap<>();
}
