// Stand-in for ExoPlayer's DefaultTrackSelector.Parameters (R8 name; library internal): viewport L x M_2, N orientation may change.
package y4;

public class h_2 {
    public int L = Integer.MAX_VALUE;
    public int M_2 = Integer.MAX_VALUE;
    public boolean N;
}
