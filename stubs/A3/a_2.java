// Stand-in for datatransport's EventStoreConfig (R8 name; library internal): b, the load batch size.
package A3;

public class a_2 {
    public int b;
}
