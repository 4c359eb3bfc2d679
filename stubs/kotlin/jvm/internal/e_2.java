// Stand-in for Kotlin's ClassReference under its R8 name (library role of MediaEventHandler; not served, or internal).
package kotlin.jvm.internal;

public interface e_2 extends kotlin.reflect.KClass<Object> {
    boolean d(Object value);
}
