// Stand-in for ExoPlayer's FlagSet (R8 name; library internal).
package C4;

public class i_2 {
}
