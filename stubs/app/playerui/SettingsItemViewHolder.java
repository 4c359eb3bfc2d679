// Stand-in for a settings row holder of ExoPlayer's styled control view (library internal).
package app.playerui;

public class SettingsItemViewHolder {
    public ControlPanelView panel;

    public int itemPosition() {
        return -1;
    }
}
