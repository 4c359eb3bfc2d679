// Stand-in for a track-selection page of ExoPlayer's styled control view (library internal).
package app.playerui;

public class TrackOptionListener {
    public ControlPanelView panel;
}
