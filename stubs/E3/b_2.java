// Stand-in for an ExoPlayer analytics listener (R8 name; library internal).
package E3;

public class b_2 {
    public void k(com.google.android.exoplayer2.x0_2 player, d1.e_2 events) {}
    public void m(a_2 time, h4.v_2 data) {}
}
