// Stand-in for ExoPlayer's TrackNameProvider (a library internal copied into transcode/, which no job runs through).
package media.ui;

public interface TrackLabelProvider {
}
