// Stand-in for GMS TaskCompletionSource-like sink (R8 name).
package P5;

public interface j {
    void d(Object value);
}
