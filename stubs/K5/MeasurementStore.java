// Stand-in for Firebase measurement's local store (the shrinker left its name out).
package K5;

public class MeasurementStore {
    public Object e;
    public void s0() {}
    public void t0() {}
    public void x0() {}
    public void W0() {}
    public void X0() {}
    public void Y0(Object rowIds) {}
    public boolean H0() { return false; }
    public android.database.sqlite.SQLiteDatabase K0() { return null; }
}
