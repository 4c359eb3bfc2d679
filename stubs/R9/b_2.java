// Stand-in for Unity SCAR ad listener (R8 name).
package R9;

public interface b_2 {
    void onAdLoaded();
}
