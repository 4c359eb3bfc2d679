// Stand-in for ExoPlayer's extension-loader type (its constructor lookup), R8 name.
package app.tracks;

public interface TrackState {
}
