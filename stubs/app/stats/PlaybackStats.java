// Stand-in for a player-analytics library's listener types (origin unknown; only NoOpPlayerListener uses them).
package app.stats;

public class PlaybackStats {
}
