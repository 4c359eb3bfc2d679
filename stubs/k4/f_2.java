// Stand-in for ExoPlayer's DashMediaSource (R8 name).
package k4;

public class f_2 {
    public void x(boolean error) {}
}
