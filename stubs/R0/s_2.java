// Stand-in for a cancellation signal (R8 name; library internal).
package R0;

public class s_2 {
    public void cancel() {}
}
