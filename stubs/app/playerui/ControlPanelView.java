// Stand-in for the internals of ExoPlayer's styled control view (its settings window and pages).
package app.playerui;

import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;
import com.google.android.exoplayer2.Player;

public class ControlPanelView {
    public Player player;
    public SettingsAdapter settingsAdapter;
    public PopupWindow settingsWindow;
    public View anchorView;
    public Object playbackSpeedAdapter;
    public Object trackSelectionAdapter;

    public Resources getResources() {
        return null;
    }

    public void displaySettingsPage(Object adapter, View anchor) {}

    public static void handleSettingsClick(ControlPanelView view) {}

    /** The settings page's rows: their sub-texts. */
    public static class SettingsAdapter {
        public String[] subtitles;
    }
}
