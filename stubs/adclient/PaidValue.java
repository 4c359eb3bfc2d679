// Stand-in for Google Mobile Ads AdValue (library role of MediaEventHandler; not served, or internal).
package adclient;

public class PaidValue {
    public PaidValue(int valueType, int precision, long value, String currency) {}
}
