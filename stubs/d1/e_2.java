// Stand-in for ExoPlayer's AnalyticsListener.Events (R8 name; library internal).
package d1;

public class e_2 {
    public e_2(C4.i_2 flags, Object eventTimes) {}
}
