// Stand-in for ExoPlayer's analytics collector (R8 name; library internal).
package E3;

public class i_2 {
    public Object H;
}
