// Stand-in for Fetch2's Error enum (R8 name; Fetch2 is not served).
package D9;

public enum b_2 {
    REQUEST_DOES_NOT_EXIST
}
