// Stand-in for ExoPlayer's AnalyticsListener.Events (R8 name; library internal), merged with Play Billing's ProductDetailsParams builder.
package d1;

public class e_2 {
    public e_2(C4.i_2 flags, Object eventTimes) {}

    // The merged Play Billing ProductDetailsParams builder: e the product, F the offer token.
    public Object e;
    public Object F;

    public e_2(int kind, boolean flag) {}
}
