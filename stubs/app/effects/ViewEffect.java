// Stand-in for a view effect runnable (library internal).
package app.effects;

public class ViewEffect {
    public static void play(ViewEffect effect) {}
}
