// Stand-in for datatransport's TransportFactoryImpl (R8 name).
package t3;

public class p_2 implements q3.f_2 {
    public Transport a(String name, q3.b_2 encoding, Object transformer) { return new Transport(); }
}
