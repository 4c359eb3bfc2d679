// Stand-in for AndroidX lifecycle's SavedStateViewModelFactory under its R8 name (library role of MediaEventHandler; not served, or internal).
package androidx.lifecycle;

public abstract class b0_2 implements g0_2 {
    public Object G;
    public Object H;
}
