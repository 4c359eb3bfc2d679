// Stand-in for AndroidX lifecycle's ViewModel under its R8 name (library role of MediaEventHandler; not served, or internal).
package androidx.lifecycle;

public abstract class e0_2 {
    public void clear$lifecycle_viewmodel_release() {}
}
