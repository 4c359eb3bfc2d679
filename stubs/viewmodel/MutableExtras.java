// Stand-in for AndroidX lifecycle's MutableCreationExtras (library role of MediaEventHandler; not served, or internal).
package viewmodel;

public class MutableExtras extends Extras {
    public final java.util.Map<Object, Object> map = new java.util.LinkedHashMap<>();
    public MutableExtras(Extras initial) {}
}
