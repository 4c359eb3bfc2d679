// Stand-in for ExoPlayer UI's StyledPlayerControlView.TrackInformation (private library class): a track of a group, its index and its name.
package playerui;

import com.google.android.exoplayer2.Tracks;

public class TrackItem {
    public Tracks.Group tracksGroup;
    public int trackIndex;
    public String trackName;
}
