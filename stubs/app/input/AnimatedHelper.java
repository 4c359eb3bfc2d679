// Stand-in for Material's text-field dropdown end-icon delegate (library internal): its icon click.
package app.input;

public class AnimatedHelper {
    public void onIconClicked() {}
}
