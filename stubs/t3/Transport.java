// Stand-in for datatransport's Transport (the shrinker left its name out).
package t3;

public class Transport {
    public void C(q3.a_2 event, Object callback) {}
}
