// Stand-in for ExoPlayer UI's StyledPlayerControlView track adapters (private library classes): the merged audio (kind 0) and text adapter, with the control view they belong to.
package playerui;

import android.widget.PopupWindow;

public class TrackListAdapter {
    public int kind;
    public ControlView controlView;
    public ControlView hostView;

    public static class ControlView {
        public final SettingsAdapter settingsAdapter = new SettingsAdapter();
        public PopupWindow settingsWindow;
    }

    public static class SettingsAdapter {
        public final String[] subtexts = new String[2];
    }
}
