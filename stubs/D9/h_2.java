// Stands in for Fetch2's Priority.
package D9;

public enum h_2 { LOW, NORMAL, HIGH }
