// Stand-in for an R8-named Room step that a merged lambda runs (library internal).
package androidx.room;

public interface K_2 {
    Object b();
}
