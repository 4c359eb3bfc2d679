// Stands in for a GMS ads internal (holds a mediation adapter) under its renamed name.
package tasks;

public class AdapterHolder {
    public Object adapter;
}
