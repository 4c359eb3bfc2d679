// Stand-in for ExoPlayer's Loader.LoadErrorAction (R8 name).
package A4;

public class J_2 {

}
