// Stand-in for a library-internal animation helper whose animation end runs finish().
package transition;

public class AnimationController {
    public void finish() {}
}
