// Stand-in for datatransport's Priority (R8 name).
package q3;

public enum c_2 {
    DEFAULT
}
