// Stand-in for Room's R8-named open-helper step that a merged lambda calls with the connection config (library internal).
package androidx.room;

public interface E_2 {
    Object g(a_2 config);
}
