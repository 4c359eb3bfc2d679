// Stand-in for ExoPlayer's MediaLoadData (R8 name; library internal).
package h4;

public class v_2 {
}
