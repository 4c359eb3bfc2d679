// Stand-in for a Room compiled statement under an R8 name (library internal).
package androidx.work.impl;

public class x_2 {
    public int executeUpdate() { return 0; }
}
