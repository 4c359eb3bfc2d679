// Stand-in for a cancellation listener (R8 name; library internal).
package N;

public interface a_2 {
    void b();
}
