// Stand-in for androidx.webkit's WebMessageCompat (R8 name).
package W0;

public class d_2 {
    public d_2(String data, d1.s_2[] ports) {}
    public d_2(byte[] data, d1.s_2[] ports) {}
}
