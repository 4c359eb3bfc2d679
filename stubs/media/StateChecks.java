// Stand-in for ExoPlayer's Assertions.
package media;

public class StateChecks {
    public static <T> T checkNotNull(T value) { if (value == null) throw new IllegalStateException(); return value; }
}
