// Stand-in for Room's R8-named database configuration (library internal).
package androidx.room;

public class a_2 {
}
