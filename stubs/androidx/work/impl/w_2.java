// Stand-in for Room's SharedSQLiteStatement (R8 name; library internal).
package androidx.work.impl;

public class w_2 {
    public x_2 a() { return new x_2(); }
    public void d(x_2 statement) {}
}
