// Stand-in for an R8-named library lambda taking an index (library internal).
package Pa;

public interface f_2 {
    Object b(int index);
}
