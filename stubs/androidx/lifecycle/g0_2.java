// Stand-in for AndroidX lifecycle's ViewModelProvider.Factory under its R8 name (library role of MediaEventHandler; not served, or internal).
package androidx.lifecycle;

public interface g0_2 {
    e0_2 n(kotlin.jvm.internal.e_2 modelClass, viewmodel.Extras extras);
    e0_2 t(Class<?> modelClass, viewmodel.Extras extras);
    e0_2 b(Class<?> modelClass);
}
