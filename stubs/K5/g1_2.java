// Stand-in for Firebase measurement's upload scheduler (R8 name).
package K5;

public class g1_2 {
    public Object a0;
    public java.util.List<Long> b0;
    public long c0;
    public long R;
    public boolean W;
    public MeasurementLog L = new MeasurementLog();
    public MeasurementStore F;
    public MeasurementStore e;
    public static void I(Object component) {}
    public MeasurementLog F() { return L; }
    public MeasurementStore p() { return F; }
    public void b() {}
    public void q() {}
    public void A() {}
    public void C() {}
    public boolean E() { return false; }
}
