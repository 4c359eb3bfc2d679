// Stands in for Fetch2's Priority.
package D9;

public enum h_2 {
    LOW, NORMAL, HIGH;

    /** The number Fetch stores for the priority: -1, 0, 1. */
    public final int value = ordinal() - 1;
}
