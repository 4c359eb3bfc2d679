// Stand-in for ExoPlayer's Loader.Loadable (R8 name).
package A4;

public class N_2 {

}
