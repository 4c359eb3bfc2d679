// Stand-in for datatransport's LogEventDropped.Reason (R8 name; library internal).
package w3;

public enum c_2 {
    INVALID_PAYLOD
}
