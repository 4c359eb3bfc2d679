// Stand-in for an R8-named androidx.lifecycle owner (library internal).
package androidx.lifecycle;

public class i0_2 {
}
