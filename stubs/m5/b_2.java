// Stand-in for GMS ConnectionResult (R8 name).
package m5;

public class b_2 {
    public static b_2 H = new b_2();
}
