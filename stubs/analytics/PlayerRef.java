// Stand-in for ExoPlayer's player as the analytics collector sees it (the shrinker left its name out).
package analytics;

public class PlayerRef {
    public Object V() { return null; }
}
