// Stand-in for datatransport's TransportFactory (R8 name).
package q3;

public interface f_2 {

}
