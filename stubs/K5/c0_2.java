// Stand-in for Firebase measurement's scion holder (R8 name).
package K5;

public class c0_2 {
    public MeasurementLog L = new MeasurementLog();
    public static void f(Object component) {}
}
